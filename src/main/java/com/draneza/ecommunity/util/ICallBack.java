/*
 * Turns xUtils string responses into one of two outcomes: onDataSuccess with the parsed JSON when
 * message.ec equals "0", or onDataError with an ErrorMessage. Local failures use negative codes:
 * -100 when offline, -101 for other transport errors, -102 when message is absent, and -103 when
 * parsing throws.
 */
package com.draneza.ecommunity.util;

import com.draneza.ecommunity.bean.ErrorMessage;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

public abstract class ICallBack extends RequestCallBack<String> {

	@Override
	public void onFailure(HttpException error, String msg) {
		Logger.e(msg);
		if (!NetUtil.isConnected()) {
			DialogUtil.showToast("网络异常，请检查您的网络状况！");
			onDataError(new ErrorMessage("-100", "网络异常"));
		} else {
			onDataError(new ErrorMessage("-101", "请求失败，请稍后再试"));
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject json = new JSONObject(responseInfo.result);
			JSONObject message = json.optJSONObject("message");
			Logger.i(json.toString());
			if (message == null) {
				onDataError(new ErrorMessage("-102", "后台没有返回message信息"));
				return;
			}
			// getString throws if ec or em is missing, which lands in the -103 branch.
			String code = message.getString("ec");
			String info = message.getString("em");
			if ("0".equals(code)) {
				onDataSuccess(json);
			} else {
				onDataError(new ErrorMessage(code, info));
			}
		} catch (Exception e) {
			Logger.e(e);
			onDataError(new ErrorMessage("-103", "数据解析异常"));
		}
	}

	protected abstract void onDataSuccess(JSONObject json);

	protected void onDataError(ErrorMessage error) {
	}
}
