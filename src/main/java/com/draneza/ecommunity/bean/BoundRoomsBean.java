/*
 * Holds a user's rooms in two lists, bound rooms and rooms applied for. From them it derives a
 * combined room list and a default room, each computed on first request and then cached. The
 * ListElementClass annotations name RoomBean as the element type of each list for the project's
 * JSON annotation handling.
 */
package com.draneza.ecommunity.bean;

import com.draneza.ecommunity.util.json.annotation.ListElementClass;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * [用户房间绑定查询返回数据]
 * 
 */
public class BoundRoomsBean {
	@ListElementClass(elementClass=RoomBean.class)
	private List<RoomBean> boundList;
	@ListElementClass(elementClass=RoomBean.class)
	private List<RoomBean> applyList;

	public List<RoomBean> getBoundList() {
		// Never returns null: a missing list is replaced by an empty one and stored, so items a
		// caller adds to the result stay in the bean.
		if (boundList == null)
			boundList = new ArrayList<RoomBean>(1);
		return boundList;
	}

	public void setBoundList(List<RoomBean> boundList) {
		this.boundList = boundList;
	}

	public List<RoomBean> getApplyList() {
		if (applyList == null)
			applyList = new ArrayList<RoomBean>(1);
		return applyList;
	}

	public void setApplyList(List<RoomBean> applyList) {
		this.applyList = applyList;
	}
	
	private List<RoomBean> myRooms;
	public List<RoomBean> getRooms() {
		// Built once, with bound rooms first and then applied rooms. Later calls to setBoundList
		// or setApplyList do not change the cached list.
		if (myRooms == null) {
			myRooms = new ArrayList<RoomBean>();
			if (boundList != null)
				myRooms.addAll(boundList);
			if (applyList != null)
				myRooms.addAll(applyList);
		}
		return myRooms;
	}
	
	private RoomBean defaultRoom;
	
	/**
	 * Picks the first bound room whose isDefault() is true, and otherwise the first bound room. It
	 * returns null when boundList is null or empty. The applyList is never consulted, and once a
	 * room is found it is kept.
	 */
	public RoomBean getDefaultRoom() {
		if (defaultRoom == null && boundList != null) {
			for (RoomBean bean : boundList) {
				if (bean.isDefault()) {
					defaultRoom = bean;
					break;
				}
			}
		}
		if (defaultRoom == null && boundList != null && boundList.size() > 0) {
			defaultRoom = boundList.get(0);
		}
		return defaultRoom;
	}

	public void setDefaultRoom(RoomBean defaultRoom) {
		this.defaultRoom = defaultRoom;
	}
}
