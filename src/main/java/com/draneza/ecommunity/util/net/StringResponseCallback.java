/*
 * Delivers a raw string reply to a ResultHandler. parseResponse checks that the body parses as
 * JSON and asks the Action to show the relogin dialog when msgcde is "invalid_token". It then
 * passes the unparsed string as data in a Response with code "0". Parse failures and transport
 * errors go to showError, which by default only logs, not to handleFailure.
 */
package com.draneza.ecommunity.util.net;

import com.draneza.ecommunity.util.NetworkUtil;
import com.draneza.ecommunity.util.net.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

class StringResponseCallback extends StringCallback{
    final Action action;
    private final ResultHandler handler;

    StringResponseCallback(Action action, ResultHandler handler) {
        this.action = action;
        this.handler = handler;
    }

    @Override
    public void onResponse(Object response) {
        parseResponse((String) response);
    }

    /**
     * 回调上传进度信息
     * @param progress 上传进度
     */
    @Override
    public void inProgress(float progress) {
        super.inProgress(progress);
        // Progress reaches the handler only when one is set, and onProgress does nothing unless
        // overridden.
        if (handler != null) {
            handler.onProgress(progress);
        }
    }

    public void parseResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("msgcde") && "invalid_token".equals(jsonObject.getString("msgcde"))) {
                action.showReloginDialog();
            }
            Response<String> response1 = new Response<>();
            response1.setCode("0");
            response1.setData(response);
            handler.handleSuccess(response1);
        } catch (JSONException e) {
            e.printStackTrace();
            Response<String> error = new Response<>();
            error.setCode("-1002");
            error.setMessage("网络请求失败，请稍后再试");
            handler.showError(error);
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        Response<String> response = new Response<>();
        if (!NetworkUtil.isNetworkConnected()) {
            response.setCode("-1001");
            response.setMessage("网络异常，请检查您的网络状况");
        } else {
            // Unlike ObjectResponseCallback, a failed request while online gets -1002 here.
            response.setCode("-1002");
            response.setMessage("网络请求失败，请稍后再试");
        }
        handler.showError(response);
    }
}
