/*
 * Runs the sign-in steps against the server and stores each result in the AppSession singleton.
 * loadOpenPlatformUser must come first, because loginEcommunity reads the openPlatformUser it
 * stores and sends the user name it sets. loadInitInfo and submitShoppingCart then work with the
 * logged-in session. All four requests go through the one Action built from the given Context.
 */
package com.draneza.ecommunity.util.net;

import android.content.Context;
import android.text.TextUtils;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.BoundRoomsBean;
import com.draneza.ecommunity.bean.EcommunityUserBean;
import com.draneza.ecommunity.bean.LocalCarBean;
import com.draneza.ecommunity.bean.OpenPlatformUserBean;
import com.draneza.ecommunity.dao.LocalCarDao;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.util.json.JsonBeanParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class Login {

	/** 请求session类 */
	private Action action;

	public Login(Context context) {
		action = new Action(context);
	}

	/**
	 * 获取userid
	 * 
	 * @throws IOException
	 */
	public void loadOpenPlatformUser() throws IOException {
		String response = action.postSync(AppConfig.USER_ID_QUERY_URL, null);

		Logger.info("openPlatformUserInfo = " + response);
		AppSession.getInstance().openPlatformUser = JsonBeanParser.fromJson(
				OpenPlatformUserBean.class, response);
		// The session user name becomes the parsed userid, which loginEcommunity later sends as
		// nickName.
		AppSession.getInstance().setUserName(
				AppSession.getInstance().openPlatformUser.getUserid());
	}

	/**
	 * 登录到生活平台
	 * 
	 * @throws Exception
	 */
	public void loginEcommunity() throws Exception {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Reads openPlatformUser, which loadOpenPlatformUser fills in.
		params.put("uid", AppSession.getInstance().openPlatformUser.getApsid());
		params.put("nickName", AppSession.getInstance().getUserName());
		params.put("token", AppSession.getInstance().getUserId());

		String response = action.postDecrypted("https://api.example/ehome/app/version2-2/appLogin.do", params);

		JSONObject json = new JSONObject(response);
		// Only the "data" object of the reply is mapped. optJSONObject gives null when that key is
		// absent.
		AppSession.getInstance().ecommunityUser = JsonBeanParser.fromJsonObject(
				EcommunityUserBean.class, json.optJSONObject("data"));
		// Reports the sign-in to Umeng analytics under the same user name.
		com.umeng.analytics.MobclickAgent.onProfileSignIn(AppSession.getInstance().getUserName());
	}

	/**
	 * 已登录成功，获取应用初始化信息
	 */
	public void loadInitInfo() throws Exception {
		String response = action.postDecrypted("https://api.example/ehome/app/version2-2/getInitInfo.do",
				null);

		// An empty reply skips parsing, so boundRooms keeps the value it had.
		if (!TextUtils.isEmpty(response)) {
			JSONObject json = new JSONObject(response);
			AppSession.getInstance().boundRooms = JsonBeanParser.fromJsonObject(
					BoundRoomsBean.class, json.optJSONObject("data"));
		}
	}

	/**
	 * 已登录成功，提交本地购物车数据
	 */
	public void submitShoppingCart() {

		// All locally stored cart rows are read. The request is sent only when there is at least
		// one row, and LoginResultHandler deletes the rows once the server reports success.
		LocalCarDao shoppingCart = new LocalCarDao();
		List<LocalCarBean> carBeans = shoppingCart.findAll();

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("body", carBeans);
		if (carBeans != null && carBeans.size() != 0) {
			action.request("https://api.example/ehome/app/version2-2/addShoppingByShopping.do", String.class,
					params, "",
					new LoginResultHandler(this, shoppingCart));
		}
	}

	/**
	 * onCancel (onFail) does nothing by default, so subclasses only have to implement onSuccess.
	 */
	public static abstract class LoginListener extends SimpleCallback {
		public abstract void onSuccess();

		public void onCancel() {
			// Cancelling is reported as a failure, so overriding onFail covers both cases.
			onFail();
		}

		public void onFail() {
		}
	}

}
