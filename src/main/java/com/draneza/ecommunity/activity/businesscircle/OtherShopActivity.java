/*
 * Shows a web page in a WebView and appends a URL-encoded JSON "data" parameter that reports
 * whether the app session is logged in, with the user id, name and an encrypted value when it is.
 * initData reads the intent extras and sets up the encryptor before initWebView builds the URL, so
 * that order matters. The page can call a script bridge named eCommunity to report its title or
 * ask for login, and these calls are moved onto the UI thread. A "+depth" suffix on the title sets
 * pageDepth, which the back key uses for the two codes that switch on page-driven back handling.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.bean.OtherShopParamsBean;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.StringUtil;
import com.draneza.ecommunity.util.crypto.Encryptor;
import com.draneza.ecommunity.util.json.JsonBeanParser;

public class OtherShopActivity extends BaseActivity {
	String salt;
	private String title;
	WebView webView;
	/**
	 * Set only by updateTitle; when hasJsBack is true, zero means the back key finishes the
	 * activity.
	 */
	int pageDepth = 0;
	private final int requestCodeFirst = 100;
	private final int requestCodeSecond = 101;
	private boolean orderPage;
	private String code;
	/**
	 * True only for the codes "sm_1011" and "zx_1012"; it makes the back key depend on pageDepth
	 * and the page's goBack() script instead of the WebView history.
	 */
	boolean hasJsBack;
	boolean firstLoad = true;
	private String targetUrl;
	final Handler handler = new OtherShopLoginHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_webview;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		webView = (WebView) findViewById(R.id.webView);
		encryptor = new Encryptor();
		salt = getIntent().getStringExtra(Intent.EXTRA_TEMPLATE);
		title = getIntent().getStringExtra(Intent.EXTRA_TITLE);
		orderPage = getIntent().getBooleanExtra("isOrderPage", false);
		code = getIntent().getStringExtra("code");
		// salt must be non-null before initWebView appends it to the user id.
		if (StringUtil.isEmpty(salt)) {
			// 默认key
			salt = "DEFAULT_SALT_PLACEHOLDER";
		}
		if ("sm_1011".equals(code) || "zx_1012".equals(code)) {
			hasJsBack = true;
		}
		initTitleBar();
		initWebView();
	}

	private void initTitleBar() {
		titleView.setTitle(StringUtil.isEmpty(title) ? "e社区生活通" : title);
		titleView.setBackListener(new OtherShopBackClickListener(this));
	}

	Encryptor encryptor;

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		targetUrl = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		OtherShopParamsBean bean = new OtherShopParamsBean();
		if (AppSession.getInstance().isLoggedIn()) {
			bean.setId(AppSession.getInstance().ecommunityUser.getId());
			bean.setName(AppSession.getInstance().getUserName());
			bean.setEc("0");
			bean.setEm("e社区用户已成功登录");
			// Encrypts the bytes of the user id followed by the salt, so a different salt extra
			// gives a different pwd for the same user.
			bean.setPwd(encryptor.encrypt((AppSession.getInstance().ecommunityUser.getId() + salt).getBytes()));
		} else {
			bean.setEc("1");
			bean.setEm("e社区用户未登录");
			bean.setId("");
			bean.setName("");
			bean.setPwd("");
		}
		String realUrl;
		if (orderPage) {
			realUrl = targetUrl + "&data=" + Uri.encode(JsonBeanParser.toJson(bean));
		} else {
			realUrl = targetUrl + "?data=" + Uri.encode(JsonBeanParser.toJson(bean));
		}
		setLoadState(1001);
		webView.getSettings().setJavaScriptEnabled(true);//可用JS
		webView.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放
		webView.getSettings().setLoadWithOverviewMode(true); //这个属性联合上面的属性可以让页面自适应手机屏幕
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(true); //支持放大，缩小
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		String dir = this.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();
		webView.getSettings().setDatabasePath(dir);
		webView.getSettings().setAllowFileAccess(true);//设置允许访问文件数据
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.addJavascriptInterface(new OtherShopBridge(), "eCommunity");
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setAppCacheEnabled(false);
		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// With no URL, only a toast is shown and no page, client or download listener is set up.
		if (StringUtil.isEmpty(targetUrl)) {
			DialogUtil.showToast("请传入正确的访问网址！");
		} else {
			webView.loadUrl(realUrl);
			webView.setWebViewClient(new OtherShopWebViewClient(this));
			webView.setWebChromeClient(new OtherShopWebChromeClient(this));
			//webview页面下载
			webView.setDownloadListener(new OtherShopDownloadListener(this));
		}
	}

	/**
	 * 供网页通过 window.eCommunity 调用的接口
	 */
	final class OtherShopBridge {
		final OtherShopActivity activity = OtherShopActivity.this;

		/**
		 * 网页回传当前标题
		 * @param title
		 */
		@JavascriptInterface
		public void getTitle(final String title){
			// Bridge methods are called off the UI thread, so view work is posted with
			// runOnUiThread.
			OtherShopActivity.this.runOnUiThread(new OtherShopTitleRunnable(this, title));
		}

		/**
		 * 网页请求登录
		 */
		@JavascriptInterface
		public void eLogin(){
			OtherShopActivity.this.runOnUiThread(new OtherShopLoadRunnable(this));
		}
	}

	// 标题格式可为 "标题+页面深度"
	final void updateTitle(String title) {
		try {
			// For example, "Orders+2" sets pageDepth to 2 and shows "Orders". A suffix that is not
			// a number, such as "A+x", throws in parseInt, and the title is left unchanged. A null
			// title also ends up in the catch.
			if (title.contains("+")) {
				int level = Integer.parseInt(title.substring(title.indexOf("+") + 1,
						title.length()));
				pageDepth = level;
				title = title.substring(0, title.indexOf("+"));
			} else if (TextUtils.isEmpty(title)) {
				title = "详情";
			}
			titleView.setTitle(title);
			// The right button is hidden on the default "详情" title and shown again on any other
			// title.
			if ("详情".equals(title)) {
				titleView.rightButton.setVisibility(View.GONE);
			} else if(titleView.rightButton.getVisibility() == View.GONE) {
				titleView.rightButton.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		if (hasJsBack) {
			if (pageDepth == 0) {
				finish();
			} else {
				// Leaves the navigation to the page script; pageDepth changes only when the page
				// reports a new title.
				webView.loadUrl("javascript:goBack();");
			}
		} else {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
		}
	}

	// 只有商户自己的页面可以取得登录信息，链接到的其他网站不可以
	final boolean isShopPage() {
		String url = webView.getUrl();
		// Returns false while no page is loaded. Otherwise it returns true only when the current
		// page's host matches the host of the starting URL, and two null hosts also count as
		// equal.
		return url != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(targetUrl).getHost());
	}

	// 让网页把 <title> 内容回传给 getTitle
	final void requestPageTitle() {
		// The script reads the innerHTML of the first title element and passes it to the bridge's
		// getTitle.
		webView.loadUrl("javascript:window.eCommunity.getTitle(" +
				"document.getElementsByTagName('title')[0].innerHTML" +
				");");
	}

	@Override
	public void finish() {
		ViewGroup view = (ViewGroup) this.getWindow().getDecorView();
		// Removes all views from the window, including the WebView, before the activity finishes.
		view.removeAllViews();

		super.finish();
	}
}
