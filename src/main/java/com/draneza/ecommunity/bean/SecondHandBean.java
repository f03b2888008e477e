/*
 * Second-hand listing with its seller, category, area, moderation state and up to three image
 * addresses. Price stays a string so the negotiable marker -1.0 is kept as received. The image
 * helpers collect only the non-empty addresses.
 */
package com.draneza.ecommunity.bean;

import android.content.Context;

import com.draneza.ecommunity.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SecondHandBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String shId;
	private String title;
	private String price;// -1.0 为面议
	private String desc;
	private String infoType;// 分类编号
	private String typeName;
	private String telphone;
	private String areaName;
	private String createTime;
	private String enEid;// 发布人
	private String nickName;
	private String faceUrl;
	private String state;// 0 已发布，1 已冻结
	private String freezeReason;
	private String isRead;// 0 为已读
	private String imgUrl1;
	private String imgUrl2;
	private String imgUrl3;

	public String getShId() {
		return shId;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getDesc() {
		return desc;
	}

	public String getInfoType() {
		return infoType;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getTelphone() {
		return telphone;
	}

	public String getAreaName() {
		return areaName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getEnEid() {
		return enEid;
	}

	public String getNickName() {
		return nickName;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	public String getState() {
		return state;
	}

	public String getFreezeReason() {
		return freezeReason;
	}

	public String getImgUrl1() {
		return imgUrl1;
	}

	public String getImgUrl2() {
		return imgUrl2;
	}

	public String getImgUrl3() {
		return imgUrl3;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	/**
	 * This flag is the reverse of the other beans: "0" means read, so this returns true only for
	 * "0" and false for null or "1".
	 */
	public boolean getIsRead() {
		return "0".equals(isRead);
	}

	/** 非空的图片地址 */
	public List<String> getImage() {
		// Builds a new list on every call, keeps slot order and skips null or empty addresses;
		// with imgUrl1 "a", imgUrl2 "" and imgUrl3 "c" it returns [a, c].
		List<String> images = new ArrayList<String>();
		for (String url : new String[] { imgUrl1, imgUrl2, imgUrl3 }) {
			if (url != null && url.length() > 0) {
				images.add(url);
			}
		}
		return images;
	}

	public String ImageCount(Context context) {
		// Appends the count of non-empty images straight after the picture label, with no
		// separator, so two images give the label followed by 2.
		return context.getString(R.string.picture_) + getImage().size();
	}
}
