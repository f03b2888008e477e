/*
 * Handles the refresh token exchange started by FlashActivity. Every parsed response stores its
 * realname in the session. An empty access_token or user_id sends the splash down onLoginFailed
 * and shows any rtnmsg; otherwise LoginSyncRunnable saves the user on a worker thread. A body that
 * is not JSON, or an error response, clears the gesture lock password and falls back to a normal
 * start.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录处理
 * 
 */
class LoginResultCallback extends ResultHandler<String> {

	/**
	 * Package-visible so that LoginSyncRunnable can reach the splash activity and its handler.
	 */
	final FlashActivity activity;

	LoginResultCallback(FlashActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		try {
			JSONObject jsonObject = new JSONObject(response.getData());
			String accessToken = jsonObject.optString("access_token");
			String userid = jsonObject.optString("user_id");
			AppSession.getInstance().setRealName(
					jsonObject.optString("realname"));
			if (StringUtil.isEmpty(accessToken)
					|| StringUtil.isEmpty(userid)) {
				activity.onLoginFailed();
				String rtnmsg = jsonObject.optString("rtnmsg");
				if (!StringUtil.isEmpty(rtnmsg)) { // 显示服务端返回的错误信息
					DialogUtil.showToast(rtnmsg);
				}
			} else {
				new Thread(
						new LoginSyncRunnable(this, userid, accessToken))
						.start();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			GestureLock.setGestureLockPwd("");
			activity.onLoginFailed();
		}
	}
	
	@Override
	protected void showError(Response<String> response) {
		super.showError(response);
		GestureLock.setGestureLockPwd("");
		activity.onLoginFailed();
	}
}
