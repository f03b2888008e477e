/*
 * Catches command URLs in VoteActivity's WebView. A share request opens the share popup, isLogin
 * is answered through a JavaScript callback, goBack closes the activity and clientLogin stores the
 * tokens it carries. isLogin and clientLogin count only when the URL starts with
 * VoteActivity.H5_SERVER. Other URLs get the default handling, and logs drop the query.
 */
package com.draneza.ecommunity.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.ShareBean;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.util.json.JsonBeanParser;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class VoteWebViewClient extends WebViewClient {
	final VoteActivity activity;

	VoteWebViewClient(VoteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		super.onReceivedError(webView, errorCode, description, failingUrl);
		
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		activity.onError(1002);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			String value = null;
			Logger.info("String url.... " + stripQuery(url));
			if (url.contains("shareSocialTerrace.do")) {
				try {
					// The six characters of "?data=" are skipped and the rest is parsed as JSON.
					// Only an ec of "0" opens a popup, built from the title and content of its
					// data object.
					value = URLDecoder.decode(url).substring(url.indexOf("?data=") + 6);
					JSONObject jo = new JSONObject(value);
					if ("0".equals(jo.getString("ec"))) {
						ShareBean shareBean = JsonBeanParser.parse(ShareBean.class, jo.getJSONObject("data"));
						activity.showSharePopup(shareBean.getTitle(),shareBean.getContent(),null, null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// True is returned even when parsing fails, so the share URL itself is never
				// loaded.
				return true;
			}
			//当判断是否登陆时（只回答投票页自己的服务器）
			if (url.contains("isLogin.do") && url.startsWith(VoteActivity.H5_SERVER)) {
				if (AppSession.getInstance().isLoggedIn()) {
					HashMap<String, String> data = new HashMap<String, String>();
					data.put("accessToken", AppSession.getInstance().getUserId());
					data.put("userId", AppSession.getInstance().getUserName());
					data.put("refreshToken", PrefsUtil.getString(activity, "refreshToken"));
					activity.shareText = activity.buildResponseJson("0", "App已经登录",  data);
				} else {
					activity.shareText = activity.buildResponseJson("1", "App未登录",  "");
				}
				// The reply JSON, kept in activity.shareText, goes to the page as a single-quoted
				// argument to App.isAppLogin.
				activity.webView.loadUrl("javascript:App.isAppLogin('" + activity.shareText + "')");
				return true;
			}
			
			//当返回时
			if (url.contains("/goBack.do")) {
				//关闭
				activity.webView.stopLoading();
				activity.finish();
				return true;
			}
			
			//当获取accessToken和refreshToken时（只接受投票页自己的服务器）
			if (url.contains("clientLogin.do") && url.startsWith(VoteActivity.H5_SERVER)) {
				activity.webView.stopLoading();
				// Tokens are saved only when ec is "0". A parse error here goes to the outer
				// catch, so the URL then gets the default handling.
				value = URLDecoder.decode(url).substring(url.indexOf("?data=") + 6);
				JSONObject jo = new JSONObject(value);
				if (jo.getString("ec").equals("0")) {
					JSONObject json = jo.getJSONObject("data");
					activity.saveLoginSession(json.getString("userId"), json.getString("accessToken"),json.getString("refreshToken"));
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached for unmatched URLs and after any exception caught above.
		return super.shouldOverrideUrlLoading(view, url);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Logger.error("String url.... " + stripQuery(url));
	}

	// 日志中不输出URL参数，参数里可能带有accessToken等登录信息
	private static String stripQuery(String url) {
		if (url == null) {
			return null;
		}
		// For example "a.do?data=x" becomes "a.do", and a URL with no '?' is returned whole.
		int index = url.indexOf('?');
		return index < 0 ? url : url.substring(0, index);
	}
}
