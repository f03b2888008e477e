/*
 * Tests the wealth pages, which open an EasyBusinessFinanceActivity or a WebViewActivity from rows
 * in a menu. Each test logs in the test user. The open helper builds the wealth page and waits
 * until its WebView has been given a URL, since the load is not immediate. The tests check the
 * loaded URL, the JavaScript bridges the page registers and the bridge's separate token, and how
 * the page handles URLs it intercepts.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** The wealth pages get a token of their own and load their page. */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		Neighbours.loginZhangsan(server);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/** The wealth page as it runs until its page has loaded. */
	private static ActivityController<EasyBusinessFinanceActivity> open(Intent intent) {
		ActivityController<EasyBusinessFinanceActivity> controller = Robolectric.buildActivity(EasyBusinessFinanceActivity.class, intent).setup();
		ShadowWebView web = shadowOf(controller.get().webView);
		// Once a URL is recorded, the page has finished preparing and its bridge can be read.
		Wait.until(() -> web.getLastLoadedUrl() != null);
		return controller;
	}

	@Test
	public void myAssetsOpenTheFundsPageWithItsToken() {
		MyEasyBusinessFinanceActivity assets = Robolectric.buildActivity(MyEasyBusinessFinanceActivity.class).setup().get();
		ViewGroup rows = assets.contentContainer;
		// The assets menu has seven rows; row 0 opens the holdings page at MY_FUNDS_URL.
		assertEquals(7, rows.getChildCount());
		assertEquals("查持仓", ((TextView) rows.getChildAt(0).findViewById(R.id.item_textView)).getText().toString());
		rows.getChildAt(0).performClick();
		Intent intent = shadowOf(assets).getNextStartedActivity();
		assertEquals(AppConfig.MY_FUNDS_URL, intent.getStringExtra(Intent.EXTRA_TEXT));

		EasyBusinessFinanceActivity page = open(intent).get();
		ShadowWebView web = shadowOf(page.webView);
		assertEquals(AppConfig.MY_FUNDS_URL, web.getLastLoadedUrl());
		assertEquals("查持仓", page.titleView.titleText.getText().toString());
		// The page reads the user and its own token through the bridge.
		EasyBusinessFinanceActivity.JsBridge bridge = (EasyBusinessFinanceActivity.JsBridge) web.getJavascriptInterface("app_ezdb");
		assertEquals("zhangsan", bridge.getUserId());
		String token = bridge.getAccessToken();
		assertFalse(token.isEmpty());
		assertNotEquals(AppSession.getInstance().getUserId(), token);
	}

	@Test
	public void theGoingAbroadChannelOpensBindCardAndGoesBack() {
		// The template value "isGoAbroadFinancial" turns on the "app_afs" bridge and the
		// interception of bindcard and goback URLs.
		Intent intent = new Intent().putExtra(Intent.EXTRA_TITLE, "个人结汇").putExtra(Intent.EXTRA_TEMPLATE, "isGoAbroadFinancial")
				.putExtra(Intent.EXTRA_TEXT, "https://openapi.bank.example/af/mobileHtml/html/jiehui/sellExchange.html?channel=android");
		EasyBusinessFinanceActivity page = open(intent).get();
		ShadowWebView web = shadowOf(page.webView);
		assertTrue(web.getJavascriptInterface("app_afs") != null);

		// A bindcard URL is consumed, returning true, and opens WebViewActivity on the card page
		// instead of loading inside this page.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://openapi.bank.example/af/bindcard.html"));
		Intent bind = shadowOf(page).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), bind.getComponent().getClassName());
		assertTrue(bind.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://open.bank.example/wap/cardmange.php?"));

		// A goback URL closes the page.
		web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://openapi.bank.example/af/goback.html");
		assertTrue(page.isFinishing());
	}

	@Test
	public void societyBaoRowsOpenTheirPage() {
		MySocietyBaoActivity bao = Robolectric.buildActivity(MySocietyBaoActivity.class).setup().get();
		ViewGroup rows = bao.contentContainer;
		// Six rows; the help row at index 5 uses the item_text view, unlike the item_textView of
		// the assets menu.
		assertEquals(6, rows.getChildCount());
		View help = rows.getChildAt(5);
		assertEquals("帮助中心", ((TextView) help.findViewById(R.id.item_text)).getText().toString());
		help.performClick();
		Intent intent = shadowOf(bao).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());

		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals("帮助中心", web.titleView.titleText.getText().toString());
		assertEquals(AppConfig.HELP_URL, shadowOf(web.webView).getLastLoadedUrl());
	}
}
