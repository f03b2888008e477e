/*
 * Shows a web login page and receives its results through a JavaScript bridge named "android". The
 * bridge hands the page app and client info as JSON. When the page reports a login or a
 * registration, the tokens and user id go into AppSession and a background login thread starts.
 * The public load and sync methods do the follow-up network steps in a fixed order: the
 * open-platform user must be loaded before loginEcommunity reads its apsid. Loading dialogs are
 * always shown and dismissed on the UI thread, because bridge calls arrive on another thread.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AboutTokenBean;
import com.draneza.ecommunity.bean.BoundRoomsBean;
import com.draneza.ecommunity.bean.EcommunityUserBean;
import com.draneza.ecommunity.bean.LocalCarBean;
import com.draneza.ecommunity.bean.OpenPlatformUserBean;
import com.draneza.ecommunity.dao.LocalCarDao;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.Logger;
import com.draneza.ecommunity.util.json.JsonBeanParser;
import com.draneza.ecommunity.util.net.Action;
import com.draneza.ecommunity.util.net.SimpleCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	public WebView webView;
	public ProgressBar progressBar;

	/**
	 * This default is kept only if the package lookup below fails; otherwise it is replaced by the
	 * installed versionName.
	 */
	private String appVersion = "2.3.0";
	/**
	 * The field is static, so one callback is shared by every LoginActivity instance until
	 * setLoginCallback replaces it.
	 */
	static SimpleCallback loginCallback;

	@Override
	protected int getLayoutId() {
		return R.layout.widget_progress_webview;
	}

	@Override
	protected void initViews() {
		super.initViews();
		webView = (WebView) findViewById(R.id.web_view);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected void initData(Bundle savedInstanceState) {
		initTitleBar();
		try {
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		configureWebView(webView);
        // The bridge and both clients are installed before the first load, so the login page can
        // call "android" straight away.
        webView.loadUrl("https://open.bank.example/openplatform/#/app/login/");
	}

	private void initTitleBar() {
		titleView.setTitleBackgroundColor("#AB1521");
		titleView.rightView.setVisibility(View.GONE);
		titleView.backButton.setBackgroundResource(R.drawable.btn_back_gray);
		titleView.setOnBackListener(new LoginBackClickListener(this));
	}

	public static void setLoginCallback(SimpleCallback loginCallback) {
		LoginActivity.loginCallback = loginCallback;
	}
	 
	private void configureWebView(WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSaveFormData(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDomStorageEnabled(true);
		webView.addJavascriptInterface(new LoginJsInterface(), "android");
		// The file-URL access settings were added in API 16, so older devices skip them.
		if (Build.VERSION.SDK_INT >= 16) {
			webView.getSettings().setAllowFileAccessFromFileURLs(true);
			webView.getSettings().setAllowUniversalAccessFromFileURLs(true);
		}
		webView.setWebViewClient(new LoginWebViewClient(this));
		webView.setWebChromeClient(new LoginWebChromeClient(this));
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	// ===============================================
	// J a v a S c r i p t
	// ===============================================
	/**
	 * H5与java交互
	 * 
	 */
	final class LoginJsInterface {
		@JavascriptInterface
		public void exitlogin() {
			finish();
		}

		@JavascriptInterface
		public String getAppInfo() {
			HashMap<String, String> map = new HashMap<>();
			map.put("appVersion", appVersion);
			map.put("clientId", AppConfig.CLIENT_ID);
			map.put("client_secret", AppConfig.CLIENT_SECRET);
			map.put("hasHeaderBar", "0");
			map.put("responseType", "token");
			return JsonBeanParser.toJson(map);
		}
		

		@JavascriptInterface
		public String appInfoForRegister() {
			HashMap<String, String> map = new HashMap<>();
			map.put("appVersion", appVersion);
			map.put("clientId", AppConfig.CLIENT_ID);
			map.put("client_secret", AppConfig.CLIENT_SECRET);
			map.put("hasHeaderBar", "0");
			map.put("responseType", "token");
			return JsonBeanParser.toJson(map);
		}

		@JavascriptInterface
		public String appInfoForGetPwd() {
			HashMap<String, String> map = new HashMap<>();
			map.put("appVersion", appVersion);
			map.put("clientId", AppConfig.CLIENT_ID);
			map.put("client_secret", AppConfig.CLIENT_SECRET);
			map.put("hasHeaderBar", "0");
			return JsonBeanParser.toJson(map);
		}

		@JavascriptInterface
		public void waplogin(final String json) {
			dismissLoading();
			try {
				JSONObject jsonObject = new JSONObject(json);
				AppSession.getInstance().setUserId(jsonObject.getString("access_token"));
				AppSession.getInstance().setAccessToken(jsonObject.getString("access_token"));
				AppSession.getInstance().setUserName(jsonObject.getString("userId"));
				AboutTokenBean.saveRefreshToken(jsonObject.getString("refresh_token"));
				Action.logAccess(LoginActivity.this, "3", jsonObject.getString("userId"));
				showLoginLoading();
			} catch (JSONException e) {
				e.printStackTrace();
				DialogUtil.showToast("登陆失败，请稍后再试");
			}
		}

		@JavascriptInterface
		public void webAppRegister(final String json) {
			dismissLoading();
			try {
				JSONObject jsonObject = new JSONObject(json);
				AppSession.getInstance().setUserId(jsonObject.getString("access_token"));
				AppSession.getInstance().setAccessToken(jsonObject.getString("access_token"));
				AppSession.getInstance().setUserName(jsonObject.getString("userId"));
				AboutTokenBean.saveRefreshToken(jsonObject.getString("refresh_token"));
				Action.logAccess(LoginActivity.this, "1", jsonObject.getString("userId"));
				showLoginLoading();
			} catch (JSONException e) {
				e.printStackTrace();
				DialogUtil.showToast("登陆失败，请稍后再试");
			}
		}

		@JavascriptInterface
		public void webAppGetPwd(final String json) {
			// The password-recovery result is only printed and changes no state.
			System.out.println("===============getPwdInfo =" + json);
		}

	}

	private void showLoginLoading() {
		// JS接口在JavaBridge线程调用，对话框须在界面线程显示（关闭见LoginFinishRunnable）
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DialogUtil.showLoadingDialog(LoginActivity.this, "登录中");
			}
		});
		// The login work continues on a new thread running LoginRunnable, so this bridge call
		// returns right after starting it.
		new Thread(new LoginRunnable(this)).start();
	}

	/**
	 * Makes a synchronous GET and must not run on the UI thread. The parsed user's userid replaces
	 * the session user name, and the parsed user is also required by loginEcommunity.
	 */
	public void loadOpenPlatformUser() throws IOException {
		String url = AppConfig.USER_ID_QUERY_URL;
		String openPlatformUserInfo = httpClient.getSync(url, null);
		Logger.info("openPlatformUserInfo = " + openPlatformUserInfo);
		AppSession.getInstance().openPlatformUser = JsonBeanParser.parse(OpenPlatformUserBean.class,
				openPlatformUserInfo);
		AppSession.getInstance().setUserName(AppSession.getInstance().openPlatformUser.getUserid());
	}

	public void loginEcommunity() throws Exception {
		HashMap<String, Object> map = new HashMap<>();
		// The uid comes from openPlatformUser, so loadOpenPlatformUser must run first or this line
		// fails. The token field sends getUserId, which the login bridge sets to the access token.
		map.put("uid", AppSession.getInstance().openPlatformUser.getApsid());
		map.put("nickName", AppSession.getInstance().getUserName());
		map.put("token", AppSession.getInstance().getUserId());
		String doUserInfo = httpClient.postDecrypted("https://community.example/ehome/app/version2-2/appLogin.do", map);
		// optJSONObject returns null when the response has no "data" object, and that null is what
		// the parser receives.
		JSONObject jsonObj = new JSONObject(doUserInfo).optJSONObject("data");
		AppSession.getInstance().ecommunityUser = JsonBeanParser.parse(EcommunityUserBean.class, jsonObj);

		// 友盟登录账户上报
		com.umeng.analytics.MobclickAgent.onProfileSignIn(AppSession.getInstance().getUserName());
	}

	public void loadInitInfo() throws Exception {
		String getInitInfoString = httpClient.postDecrypted("https://community.example/ehome/app/version2-2/getInitInfo.do", null);
		// An empty response leaves the existing boundRooms untouched.
		if (!TextUtils.isEmpty(getInitInfoString)) {
			JSONObject jsonObj = new JSONObject(getInitInfoString).optJSONObject("data");
			AppSession.getInstance().boundRooms = JsonBeanParser.parse(BoundRoomsBean.class, jsonObj);
		}
	}

	/**
	 * 登录之后同步购物车
	 */
	public void syncShoppingCart() {
		LocalCarDao dao = new LocalCarDao();
		List<LocalCarBean> all = dao.findAll();
		HashMap<String, Object> map = new HashMap<>();
		map.put("body", all);
		// Local cart rows are posted only when there is at least one; LoginCallback receives the
		// DAO together with the server reply.
		if (all != null && all.size() != 0) {
			httpClient.postJson("https://community.example/ehome/app/version2-2/addShoppingByShopping.do",
					String.class, map, "", new LoginCallback(this, dao));
		}
	}

	/**
	 * Bridge methods run off the UI thread, so dismissing the dialog is posted to it.
	 */
	private void dismissLoading() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				DialogUtil.dismissLoadingDialog();
			}
		});

	}

}
