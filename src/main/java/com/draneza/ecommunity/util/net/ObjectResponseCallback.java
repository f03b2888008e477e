/*
 * Adapts an OkHttp object callback to a ResultHandler and drives the waiting UI around one
 * request. onBefore starts the progress display, either through the ResultListener or by storing a
 * loading dialog in action.dialog. handleResponse then treats code "0" as success and any other
 * code as failure. onError turns a transport error into a locally built Response and sends it down
 * the same failure path. The dialog is created and closed under the same condition, a null
 * listener and a non-empty message, which pairs each dismiss with the dialog shown in onBefore.
 */
package com.draneza.ecommunity.util.net;

import android.text.TextUtils;

import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.util.NetworkUtil;
import com.draneza.ecommunity.util.net.okhttp.callback.ObjectCallBack;

import okhttp3.Call;
import okhttp3.Request;

class ObjectResponseCallback extends ObjectCallBack {

    final Action action;
    private final boolean showProgress;
    private final String message;
    private final ResultHandler handler;
	/**
	 * 不为空时通过它回调请求状态，为空时使用等待框提示
	 */
    private final ResultListener statusCallback;
    private final String url;

    /**
     * clazz, callbackKey and title go to ObjectCallBack; the remaining arguments choose how
     * progress and results are reported.
     */
    ObjectResponseCallback(Action action, Class clazz, String callbackKey, String title, ResultListener statusCallback,
						   boolean showProgress, String message, ResultHandler resultHandler, String url) {
    	super(clazz, callbackKey, title);
        this.action = action;
		this.statusCallback = statusCallback;
        this.showProgress = showProgress;
        this.message = message;
        this.handler = resultHandler;
        this.url = url;
    }
    @Override
    public void onResponse(Object response) {
        handleResponse((Response) response);
    }


    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        if (statusCallback != null) {
            if (showProgress) {
            	// With a listener, the start of a request is reported as code 1001, and only when
            	// showProgress is set.
            	statusCallback.onError(1001);
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                // The dialog is kept on the shared Action so that the result and error paths can
                // close it later.
                action.dialog = DialogUtil.showLoadingDialog(action.context, message);
            }
        }
    }

    @Override
    public void onAfter() {
        super.onAfter();
    }

    public void handleResponse(Response response) {
        // Codes are compared as strings, so only the exact text "0" counts as success.
        if ("0".equals(response.getCode())) {
            if (statusCallback != null) {
                statusCallback.onError(1002);
            } else {
                if (!TextUtils.isEmpty(message)) {
                    action.dialog.dismiss();
                }
            }
            // Progress is closed before the handler sees the result. With a null handler, the
            // request simply ends there.
            if (handler != null) {
                handler.handleSuccess(response);
            }
        } else {
            if (handler != null) {
                Logger.error("error url =" + url);
                Logger.error("error msg =" + response.getMessage());
                // handleFailure receives the listener, the message and the dialog so that it can
                // close the waiting UI itself.
                handler.handleFailure(response, statusCallback, message,
                        action.dialog);
            } else if (statusCallback == null && !TextUtils.isEmpty(message)) {
                action.dialog.dismiss();
            }
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        if (handler != null) {
            // With no server reply, a Response is built here: code -1001 when the device is
            // offline, otherwise -1005, each with a message for the user.
            Response response = new Response<>();
            if (!NetworkUtil.isNetworkConnected()) {
                response.setCode("-1001");
                response.setMessage("网络异常，请检查您的网络状况");
            } else {
                response.setCode("-1005");
                response.setMessage("网络请求失败，请稍后再试");
            }
			Logger.error("error url =" + url);
			Logger.error("error msg =" + response.getMessage());
            handler.handleFailure(response, statusCallback, message, action.dialog);
        } else if (statusCallback == null && !TextUtils.isEmpty(message)) {
            action.dialog.dismiss();
        }
    }
}
