/*
 * Holds the app-wide login and community state in one lazily created instance that every caller
 * shares. The attention area is kept in step with the AttentionBean singleton: setAttentionArea
 * copies each field into it and then rebuilds the cached area from it, while getAttentionArea
 * builds that cache from AttentionBean on first use. Login status is worked out from the user
 * name, user id and open-platform apsid on each call. clear drops the instance, so the next
 * getInstance starts with empty lists and null fields.
 */
package com.draneza.ecommunity;

import com.draneza.ecommunity.bean.AttentionAreaBean;
import com.draneza.ecommunity.bean.AttentionBean;
import com.draneza.ecommunity.bean.BoundRoomsBean;
import com.draneza.ecommunity.bean.EcommunityUserBean;
import com.draneza.ecommunity.bean.FunctionBean;
import com.draneza.ecommunity.bean.OpenPlatformUserBean;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.bean.db.EcommunityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AppSession {
	private String userName;
	private String userId;
	private String accessToken;
	private AttentionAreaBean attentionArea;
	public BoundRoomsBean boundRooms = new BoundRoomsBean();
	public OpenPlatformUserBean openPlatformUser = new OpenPlatformUserBean();
	public EcommunityUserBean ecommunityUser=new EcommunityUserBean();
	public List<String> searchKeywords=new ArrayList<String>();
	public List<FunctionBean> functions=new ArrayList<FunctionBean>(); 
	public boolean loggedIn;
	public boolean foreignApartmentOpened;
	/** 订单管理中的商户列表，请求一次后缓存 */
	public List<EcommunityBean> ecommunityBeans;
	private String realName;
	private AppSession(){}
	
	private static AppSession instance;
	
	public HashMap<String, LinkedList<String>> cachedLists = new HashMap<String, LinkedList<String>>();
	
	/**
	 * Checks for null before and after taking the class lock, so the lock is only taken while no
	 * instance exists yet.
	 */
	public static AppSession getInstance(){
		if(instance == null){
			synchronized(AppSession.class){
				if(instance == null){
					instance = new AppSession();
				}
			}
		}
		return instance;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Only the static reference is dropped; a caller still holding the old object keeps its data,
	 * and the next getInstance builds a fresh object.
	 */
	public void clear() {
	    instance = null;
    }
	
	public AttentionAreaBean getAttentionArea() {
		if(attentionArea == null){
			loadAttentionArea();
		}
		return attentionArea;
	}

	/**
	 * attentionArea must not be null, since its getters are called straight away. After the copy
	 * into AttentionBean, loadAttentionArea replaces the field with a new object rebuilt from
	 * AttentionBean, so the stored area is not the argument itself.
	 */
	public void setAttentionArea(AttentionAreaBean attentionArea) {
		this.attentionArea = attentionArea;
		AttentionBean attentionBean = AttentionBean.getInstance();
		attentionBean.setAttentionCommunityCode(attentionArea.getId());
		attentionBean.setAttentionCommunity(attentionArea.getTitle());
		attentionBean.setWcode(attentionArea.getWcode());
		attentionBean.setCid(attentionArea.getCid());
		attentionBean.setFlag(attentionArea.getFlag());
		attentionBean.setBranchCode(attentionArea.getBranchCode());
		attentionBean.setBranchName(attentionArea.getBranchName());
		attentionBean.setAttentionCity(attentionArea.getCityName());
		attentionBean.setAttentionCityCode(attentionArea.getCityCode());
		attentionBean.setAttentionProvice(attentionArea.getProvinceName());
		attentionBean.setAttentionProviceId(attentionArea.getProvinceCode());
		loadAttentionArea();
	}

	/**
	 * Always makes a new AttentionAreaBean from AttentionBean's current values: the id, title,
	 * wcode and branch code go through the constructor, and the rest through setters.
	 */
	private void loadAttentionArea(){
		AttentionBean attentionBean = AttentionBean.getInstance();
		attentionArea = new AttentionAreaBean(attentionBean.getAttentionCommunityCode(),
				attentionBean.getAttentionCommunity(), attentionBean.getWcode(), attentionBean.getBranchCode());
		attentionArea.setCid(attentionBean.getCid());
		attentionArea.setFlag(AttentionBean.getInstance().getFlag());
		attentionArea.setCityName(attentionBean.getAttentionCity());
		attentionArea.setCityCode(attentionBean.getAttentionCityCode());
		attentionArea.setProvinceCode(attentionBean.getAttentionProviceId());
		attentionArea.setBranchName(attentionBean.getBranchName());
		attentionArea.setProviceName(attentionBean.getAttentionProvice());
	}
	
	/**
	 * True only when userName, userId and the open-platform user's apsid are all non-null; the
	 * public loggedIn field is not read here.
	 */
	public boolean isLoggedIn() {
		return userName != null && userId != null && openPlatformUser!=null
				&& openPlatformUser.getApsid() != null;
	}

	/**
	 * A bound room counts when its getAreaId equals the given area's getId. Returns false for a
	 * null roomArea, a null boundRooms or an empty bound list. Each bound room's area id must be
	 * non-null, because equals is called on it.
	 */
	public boolean isRoomBound(AttentionAreaBean roomArea) {
		if(boundRooms == null || boundRooms.getBoundList().size() == 0
				|| roomArea == null){
			return false;
		}
		for(RoomBean bound : boundRooms.getBoundList()){
			if(bound.getAreaId().equals(roomArea.getId())){
				return true;
			}
		}
		return false;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	// 旧名称（UserInfo）的调用
	public AttentionAreaBean getCurrentCommunity() { return getAttentionArea(); }
	public AttentionAreaBean getDefaultArea() { return getAttentionArea(); }
	public boolean isOAuthSessionValid() { return isLoggedIn(); }
	public String getUser_id() { return getUserName(); }
	public String getAccess_token() { return getUserId(); }
	public String getEid() { return ecommunityUser.getId(); }
	public RoomBean getDefaultRooms() { return boundRooms.getDefaultRoom(); }

}
