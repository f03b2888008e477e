/*
 * Shows a merchant web page in a WebView and passes it the user's login state. The state goes in
 * as a URL-encoded JSON "data" parameter holding an id, a name, a status code, a message and a
 * SHA-1 digest of the id plus key. The page calls back through the "eCommunity" JavaScript bridge
 * to report its title or to ask for a login. Login results go through the Handler, which calls
 * loginSuccess or loginFail in the page. A "+N" suffix on a page title sets currentPageIndex, and
 * that value decides whether back closes the activity or calls the page's goBack().
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.UserInfo;
import com.draneza.ecommunity.bean.OtherShopParamsBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.NotificationCenter;
import com.draneza.ecommunity.util.NotificationCenter.Notification;
import com.draneza.ecommunity.util.ValidateUtils;
import com.draneza.ecommunity.util.json.JSONUtil;
import com.draneza.ecommunity.util.net.Action;
import com.draneza.ecommunity.util.net.Login.LoginListener;
import com.draneza.ecommunity.util.security.SHA1;
import com.lidroid.xutils.view.annotation.ViewInject;

public class OtherShopActivity extends BaseActivity {

	SHA1 sha1;
	/**
	 * Salt appended to the user id before hashing; it is also passed to Action.sendRegisterLog
	 * after each page load.
	 */
	String key;

	@Override
	protected int getContentView() {
		return R.layout.activity_othershop;
	}

	@ViewInject(R.id.web_othershop)
	WebView webView;

	@Override
	protected void doInit(Bundle bundle) {

		sha1 = new SHA1();

		isOrderPage = getIntent().getBooleanExtra(Intent.EXTRA_TITLE, false);
		
		key = getIntent().getStringExtra(Intent.EXTRA_TEMPLATE);
		// An empty or missing extra falls back to a fixed value, so the digest is always computed
		// from some key.
		if(ValidateUtils.isEmptyStr(key))
			key="123456";

		initTitle();
		initWebView();

	}

	/**
	 * 0 means the page is at its top level; a nonzero value is taken from the number after "+" in
	 * a page title.
	 */
	int currentPageIndex = 0;

	private void initTitle() {

		String title = getIntent().getStringExtra(Intent.EXTRA_TITLE);

		titleView.setTitle(ValidateUtils.isEmptyStr(title) ? "e社区生活通"
				: title);

		titleView.enableLeftBtn(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// At index 0 the activity closes; deeper pages are asked to navigate back
				// themselves.
				if (currentPageIndex == 0)
					finish();
				else
					webView.loadUrl("javascript:goBack();");
			}
		});

	}

	/**
	 * Splits "Name+N" titles; for example "Cart+2" sets currentPageIndex to 2 and shows "Cart". A
	 * non-numeric suffix or a null title throws inside the try, so the shown title stays
	 * unchanged.
	 */
	final void dealTitle(String title) {
		try {
			if (title.contains("+")) {
				currentPageIndex = Integer.parseInt(title.substring(
						title.indexOf("+") + 1, title.length()));
				title = title.substring(0, title.indexOf("+"));
			} else {
				if (TextUtils.isEmpty(title)) {
					title = "详情";
				}
			}

			titleView.setTitle(title);

			// The default title hides the top back view; any other title makes it visible again.
			if ("详情".equals(title))
				titleView.topBack.setVisibility(View.GONE);
			else {
				if (titleView.topBack.getVisibility() == View.GONE)
					titleView.topBack.setVisibility(View.VISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Runs script in the page that sends the first title element's text back through the bridge's
	 * getTitle.
	 */
	final void getHtmlTitle() {

		webView.loadUrl("javascript:window.eCommunity.getTitle(document.getElementsByTagName('title')[0].innerHTML);");
	}

	private boolean isOrderPage;

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {

		String url = getIntent().getStringExtra(Intent.EXTRA_TEXT);
		OtherShopParamsBean bean = new OtherShopParamsBean();

		if (UserInfo.getInstance().isOAuthSessionValid()) {
			bean.setId(UserInfo.getInstance().ecommunityUser.getId());
			bean.setName(UserInfo.getInstance().getUser_id());
			bean.setEc("0");
			bean.setEm("e社区用户已成功登录");
			bean.setPwd(sha1.getDigestOfString((UserInfo.getInstance().ecommunityUser
					.getId() + key).getBytes()));
		} else {
			bean.setEc("1");
			bean.setEm("e社区用户未登录");
			bean.setPwd("");
			bean.setId("");
			bean.setName("");
		}

		// For order pages the URL is expected to already carry a query string, so data is joined
		// with "&"; otherwise "?" starts the query.
		if (isOrderPage)
			url += "&data=" + Uri.encode(JSONUtil.dump(bean));
		else
			url += "?data=" + Uri.encode(JSONUtil.dump(bean));

		switchLayout(101010);

		WebSettings webSeting = webView.getSettings();

		webSeting.setJavaScriptEnabled(true);
		webSeting.setUseWideViewPort(true);
		webSeting.setLoadWithOverviewMode(true);
		webSeting.setBuiltInZoomControls(true);
		webSeting.setSupportZoom(true);
		// 开启数据库存储
		webSeting.setDatabaseEnabled(true);
		// 启用DOM Storage
		webSeting.setDomStorageEnabled(true);

		String dbPath = this.getApplicationContext()
				.getDir("database", Context.MODE_PRIVATE).getPath();

		webSeting.setDatabasePath(dbPath);

		webSeting.setAllowFileAccess(true);
		webSeting.setGeolocationEnabled(true);
		webSeting.setDefaultTextEncodingName("UTF-8");

		// Exposed to page script as window.eCommunity; login only runs after the host check in
		// eLogin.
		webView.addJavascriptInterface(new JavaScriptInterface(this),
				"eCommunity");

		webSeting.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSeting.setAppCacheEnabled(false);

		webView.requestFocus();
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		if (ValidateUtils.isEmptyStr(url))
			DialogUtil.showToast("请传入正确的访问网址！");
		else {
			webView.loadUrl(url);
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {

					super.onPageFinished(view, url);

					switchLayout(202020);

					getHtmlTitle();
					// 发送注册日志
					Action.sendRegisterLog(OtherShopActivity.this, key);
				}
				
				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {

					handler.cancel();// 证书校验失败时中止加载
				}
				
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {
					// Loads every link inside this WebView rather than handing it to another app.
					view.loadUrl(url);
					return true;
				}
			});

			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {

					super.onProgressChanged(view, newProgress);

					// The same layout switch also runs in onPageFinished, so whichever callback
					// arrives first takes effect.
					if (100 == newProgress)
						switchLayout(202020);
				}

				@Override
				public void onReceivedTitle(WebView view, String title) {

					super.onReceivedTitle(view, title);
					// 获取网页标题
					dealTitle(title);
				}
			});

		}

	}

	final class JavaScriptInterface {

		final OtherShopActivity activity;

		JavaScriptInterface(OtherShopActivity activity) {

			this.activity = activity;
		}

		@JavascriptInterface
		public void eLogin() {

			// Bridge methods are not called on the UI thread, and WebView.getUrl and login must
			// run there.
			activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// 只有商户自己的页面可以取得登录信息，链接到的其他网站不可以
							if (!TextUtils.equals(Uri.parse(String.valueOf(webView.getUrl())).getHost(),
									Uri.parse(getIntent().getStringExtra(Intent.EXTRA_TEXT)).getHost()))
								return;

							// Results are posted to the Handler rather than handled inline, so the
							// page script runs from handleMessage.
							activity.login(new LoginListener() {

								@Override
								public void onSuccess() {

									Message message = handler.obtainMessage();
									message.what = LOGIN_SUCCESS;
									handler.sendMessage(message);

								}

								@Override
								public void onFail() {

									Message message = handler.obtainMessage();
									message.what = LOGIN_ERROR;
									handler.sendMessage(message);
								}
							});
						}
					});
		}

		@JavascriptInterface
		public void getTitle(final String title) {
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						// Unlike dealTitle, any title without "+" shows the default text; for
						// example "Shop+1" sets index 1 and shows "Shop", while "Shop" shows the
						// default.
						String tle = "详情";
						if (title.contains("+")) {
							currentPageIndex = Integer
									.parseInt(title.substring(
											title.indexOf("+") + 1, title
													.length()));
							tle = title.substring(0, title.indexOf("+"));
						}

						tle = ValidateUtils.isEmptyStr(title) ? "详情" : tle;
						activity.titleView.setTitle(tle);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		}

	}

	private final int LOGIN_SUCCESS = 100;
	private final int LOGIN_ERROR = 101;

	/**
	 * Receives login results from eLogin and reports them to the page as JSON passed in a
	 * single-quoted JavaScript string.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message message) {

			OtherShopParamsBean bean = new OtherShopParamsBean();

			switch (message.what) {

			case LOGIN_SUCCESS:

				PageItem item = new PageItem("首页",
						TabFirstFragment.class, true);
				// Before telling the page, broadcasts "remove_all_page_listen" with a PageItem
				// pointing at TabFirstFragment.
				NotificationCenter.getDefaultCenter().send("remove_all_page_listen", new Notification(null, item));

				bean.setId(UserInfo.getInstance().ecommunityUser.getId());
				bean.setName(UserInfo.getInstance().getUser_id());
				bean.setEc("0");
				bean.setEm("登录成功");
				// Builds the same digest as initWebView, from the user id plus key.
				bean.setPwd(sha1.getDigestOfString((UserInfo.getInstance().ecommunityUser
						.getId() + key).getBytes()));

				webView.loadUrl("javascript:loginSuccess('"
						+ JSONUtil.dump(bean) + "');");
				break;

			case LOGIN_ERROR:

				bean.setEc("1");
				bean.setEm("登录失败");
				bean.setId("");
				bean.setName("");
				bean.setPwd("");

				webView.loadUrl("javascript:loginFail('" + JSONUtil.dump(bean)
						+ "');");
				break;
			}
		}

	};

	@Override
	public void finish() {

		// 清除界面上所有控件
		((ViewGroup) getWindow().getDecorView()).removeAllViews();
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Mirrors the title bar's left button, so the hardware back key and that button act the
		// same way.
		if (currentPageIndex == 0) {
			finish();
			// Finishes and then lets the default back handling run as well.
			return super.onKeyDown(keyCode, event);
		} else {
			webView.loadUrl("javascript:goBack();");
			// Consuming the event keeps the activity open while the page handles goBack().
			return true;
		}
	}
}
