/*
 * Intercepts navigations in the bill-calculation page's WebView and treats certain URL paths as
 * commands from the page rather than pages to load. Branches are checked in a fixed order by
 * substring, so the first match wins. A matched command returns true, so the WebView does not
 * navigate to it. Handlers read and write fields on the owning activity (params, pendingUrl,
 * webView), so this client shares that activity's state. Any exception while handling a command is
 * printed, and the URL then falls through to default handling.
 */
package com.draneza.ecommunity.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.ShareBean;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.util.json.JsonParser;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

class CalculateMoneyWebViewClient extends WebViewClient {
    /**
     * Owning activity whose fields and methods every command handler uses.
     */
    final CalculateMoneyActivity activity;

    CalculateMoneyWebViewClient(CalculateMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Sets the activity's loading state to code 1002 each time a page load finishes.
        activity.setLoadingState(1002);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.info("String url.... " + url);
        try {
            // 登录信息只交给账单页自己的服务器
            if (url.contains("/isLogin.do") && url.startsWith(CalculateMoneyActivity.H5_SERVER)) {
                if (AppSession.getInstance().isLoggedIn()) {//判断E小区是否已经登录
                    // A new map is built on each call, so the tokens sent always come from the
                    // current session.
                    activity.params = new HashMap<>();
                    activity.params.put("accessToken", AppSession.getInstance().getAccessToken());
                    activity.params.put("userId", AppSession.getInstance().getUserName());
                    activity.params.put("refreshToken", PrefsUtil.getString(activity, "refreshToken"));
                    // The login status is packed into a JSON result string: ec "0" with the token
                    // map when logged in, "1" with empty data otherwise.
                    activity.pendingUrl = activity.buildJsonResult("0", "App已经登录", activity.params);
                } else {
                    activity.pendingUrl = activity.buildJsonResult("1", "App未登录", "");
                }
                // The result is wrapped in single quotes, so the page's App.isAppLogin receives it
                // as one string argument.
                activity.webView.loadUrl("javascript:App.isAppLogin('" + activity.pendingUrl + "')");
                return true;
            } else if (url.contains("/queryContacts.do")) {
                // Contact loading is delegated to the activity, and stopLoading keeps the command
                // URL itself from being fetched.
                activity.loadContacts(false);
                activity.webView.stopLoading();
                return true;
            } else if (url.contains("/goBack.do")) {
                activity.webView.stopLoading();
                activity.finish();
                return true;
            } else if (url.contains("clientLogin.do") && url.startsWith(CalculateMoneyActivity.H5_SERVER)) {
                // E小区登录
                activity.webView.stopLoading();
                String oriUrl = URLDecoder.decode(url);
                // The JSON follows the "?data=" marker, and the 6 skips exactly that marker, so
                // ".../clientLogin.do?data={...}" yields the text starting at "{".
                String urlParams = oriUrl.substring(url.indexOf("?data=") + 6);
                JSONObject jsonObject = new JSONObject(urlParams);
                // Only ec "0" saves credentials; any other code is consumed with no action, and a
                // missing key throws a JSONException that leads to default handling.
                if (jsonObject.getString("ec").equals("0")) {
                    JSONObject dataJson = jsonObject.getJSONObject("data");
                    activity.saveLoginInfo(dataJson.getString("userId"), dataJson.getString("accessToken"), dataJson.getString("refreshToken"));
                }
                return true;
            } else if (url.contains("shareSocialTerrace.do")) {//E小区分享
                String oriUrl = URLDecoder.decode(url);
                String urlParams = oriUrl.substring(url.indexOf("?data=") + 6);
                JSONObject jsonObject = new JSONObject(urlParams);
                // A non-zero ec still returns true, so there is neither a popup nor navigation.
                if ("0".equals(jsonObject.getString("ec"))) {
                    ShareBean shareBean = JsonParser.parse(ShareBean.class, jsonObject.getJSONObject("data"));
                    // Only the title and content are passed; the last two arguments are null.
                    activity.showSharePopup(shareBean.getTitle(), shareBean.getContent(), null, null);
                }
                return true;
            }
        } catch (Exception e) {
            // After a failure the URL reaches super, so the WebView handles it as an ordinary
            // link.
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load instead of proceeding.
        handler.cancel();
    }

}
