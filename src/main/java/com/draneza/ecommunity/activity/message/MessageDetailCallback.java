/*
 * Fills a MessageDetailBean from a server response and hands it to MessageDetailActivity. It picks
 * one of three parsing branches by comparing the activity's title with the string resources for
 * property notices, in-station messages and bank notices. Each branch parses the response's "data"
 * object into a bean; if that yields null, the activity gets code 1003 with a message and nothing
 * is bound. Otherwise the branch also writes state back onto the activity, such as areaId, infoId,
 * nickName, isSpecialModule and the visibility of the button row and dot, before bindDetail is
 * called.
 */
package com.draneza.ecommunity.activity.message;

import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.MessageBank;
import com.draneza.ecommunity.bean.MessageCropBean;
import com.draneza.ecommunity.bean.MessageDetailBean;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

class MessageDetailCallback extends ResultHandler<String> {
	private final MessageDetailActivity activity;

	MessageDetailCallback(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Response<String> result) {
		// 将数据放入bean
		MessageDetailBean detailBean = new MessageDetailBean();
		if (activity.getString(R.string.cropMessage).equals(activity.title)) {
			// 物管
			MessageCropBean cropBean = null;
			// A JSONException, including one from a missing "data" key, is only logged, which
			// leaves cropBean null so the check below reports the failure.
			try {
				cropBean = JsonBeanParser.parse(
						MessageCropBean.class, new JSONObject(result.getData())
								.getJSONObject("data"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (cropBean == null) {
				activity.onResult(1003, "物管公告获取失败，请稍后再试");
				return;
			}

			// areaId is set only in this branch; infoId and nickName keep whatever values the
			// activity already held.
			activity.areaId = cropBean.getAreaId();
			detailBean.setDescFirst(activity.getString(R.string.area)
					+ cropBean.getAreaName());
			detailBean.setDescSecond(activity.getString(R.string.time) + ":"
					+ cropBean.getTime());
			detailBean.setSubTitle(cropBean.getTitle());
			detailBean.setContent(cropBean.getContent());
			activity.btnLayout.setVisibility(View.GONE);
			activity.isSpecialModule = false;
		} else if (activity.getString(R.string.stationMessage).equals(
				activity.title)) {// 站内信
			MessageCropBean cropBean = null;
			try {
				cropBean = JsonBeanParser.parse(
						MessageCropBean.class, new JSONObject(result.getData())
								.getJSONObject("data"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (cropBean == null) {
				activity.onResult(1003, "站内信获取失败，请稍后再试");
				return;
			}

			// The first description line comes from the activity's current room rather than from
			// the response, so activity.room must be non-null here.
			detailBean.setDescFirst(activity.getString(R.string.room)
					+ activity.room.getRoomAddress());
			detailBean.setDescSecond(activity.getString(R.string.time) + ":"
					+ cropBean.getTime());
			detailBean.setSubTitle(cropBean.getTitle());
			detailBean.setContent(cropBean.getContent());
			activity.btnLayout.setVisibility(View.VISIBLE);
			if (cropBean.getReplyReadState()) {
				activity.dotView.setVisibility(View.VISIBLE);
			} else {
				activity.dotView.setVisibility(View.GONE);
			}
			activity.infoId = cropBean.getId();
			activity.isSpecialModule = false;
			activity.nickName = cropBean.getCompanyName();
		} else if (activity.getString(R.string.bankMessage).equals(
				activity.title)) {
			// 银行
			MessageBank bank = null;
			try {
				bank = JsonBeanParser.parse(
						MessageBank.class, new JSONObject(result.getData())
								.getJSONObject("data"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (bank == null) {
				activity.onResult(1003, "银行公告获取失败，请稍后再试");
				return;
			}

			detailBean.setDescFirst(activity.getString(R.string.bankMsgTitleOne)
					+ bank.getBranchName());
			detailBean.setDescSecond(activity
					.getString(R.string.bankMsgTitleTwo)
					+ bank.getBranchPerson());
			detailBean.setDescThird(activity.getString(R.string.contactPhone)
					+ bank.getBranchPhone());
			detailBean.setDescFourth(activity
					.getString(R.string.bankMsgTitleFour)
					+ bank.getCreateTime());
			detailBean.setSubTitle(bank.getTitle());
			detailBean.setContent(bank.getContent());
			activity.btnLayout.setVisibility(View.VISIBLE);
			if (bank.getReplyReadState()) {
				activity.dotView.setVisibility(View.VISIBLE);
			} else {
				activity.dotView.setVisibility(View.GONE);
			}
			activity.infoId = bank.getId();
			// isSpecialModule is true only for bank notices; the other two branches set it to
			// false.
			activity.isSpecialModule = true;
			activity.nickName = bank.getBranchName();
		}
		// Also reached when the title matches none of the three resources, in which case an empty
		// bean is bound.
		activity.bindDetail(detailBean);
	}
}
