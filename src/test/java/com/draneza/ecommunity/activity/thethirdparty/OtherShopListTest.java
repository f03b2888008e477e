/*
 * Tests of partner shops opened from the home page. openList builds the list activity from the
 * stub's "functions" rows of group "a", passed in EXTRA_TEMPLATE as the home page would pass them.
 * A guest tapping a shop is sent to login; a logged-in user gets OtherShopActivity, whose WebView
 * URL carries JSON data with the user id and an encrypted pwd, and whose JS bridge answers eLogin
 * only while the page is on the shop's own site. The second test feeds titles through the bridge
 * and checks that back is handed to the page until it reports its first page.
 */
package com.draneza.ecommunity.activity.thethirdparty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.GridView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.LoginActivity;
import com.draneza.ecommunity.activity.businesscircle.OtherShopActivity;
import com.draneza.ecommunity.bean.FunctionBean;
import com.draneza.ecommunity.dao.LocalCarDao;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Shoppers;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.util.crypto.Encryptor;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/** Partner shops — the list from the home page and a partner's H5 shop with single sign-on. */
@RunWith(RobolectricTestRunner.class)
public class OtherShopListTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		// Empties LocalCarDao's stored rows so none carry over between tests.
		new LocalCarDao().deleteAll();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/** The list the home page opens: the partner shops (group "a") getAppConfig.do returned. */
	private OtherShopListActivity openList() {
		ArrayList<FunctionBean> shops = new ArrayList<>();
		for (JsonObject row : server.rows("functions")) {
			// Only rows in group "a" become shops; every other row is left out.
			if ("a".equals(row.get("group").getAsString())) {
				shops.add(new Gson().fromJson(row, FunctionBean.class));
			}
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherShopListActivity.class);
		// The cast picks the Serializable overload of putExtra for the list.
		intent.putExtra(Intent.EXTRA_TEMPLATE, (Serializable) shops);
		return Robolectric.buildActivity(OtherShopListActivity.class, intent).setup().get();
	}

	private static ShadowWebView web(OtherShopActivity shop) {
		return shadowOf((WebView) shop.findViewById(R.id.webView));
	}

	/** Calls a method of the page's JS bridge (window.eCommunity) as the page's script would. */
	private static void callBridge(OtherShopActivity shop, String method, Object... args) throws Exception {
		// The bridge object registered under "eCommunity", the name the page's scripts use.
		Object bridge = web(shop).getJavascriptInterface("eCommunity");
		// Matched by name only; an overload whose parameters don't fit args makes invoke throw.
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(method)) {
				// Lets invoke reach a public method even when the bridge's class itself is not
				// public.
				m.setAccessible(true);
				m.invoke(bridge, args);
			}
		}
		Wait.until(() -> true);
	}

	@Test
	public void partnerShopAsksGuestsToLogInAndSignsMembersOnToItsPage() throws Exception {
		OtherShopListActivity guest = openList();
		GridView grid = Shoppers.all(guest, GridView.class).get(0);
		assertEquals(Arrays.asList("合作商户"), Shoppers.column(grid, R.id.name));
		grid.performItemClick(null, 0, 0);
		// Without a session, tapping a shop opens login instead of the shop.
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		// A fresh list is opened after login, since the guest list's tap already went to login.
		Shoppers.login(server, RuntimeEnvironment.getApplication());
		OtherShopListActivity member = openList();
		Shoppers.all(member, GridView.class).get(0).performItemClick(null, 0, 0);
		Intent next = shadowOf(member).getNextStartedActivity();
		assertEquals(OtherShopActivity.class.getName(), next.getComponent().getClassName());
		OtherShopActivity shop = Robolectric.buildActivity(OtherShopActivity.class, next).setup().get();

		String url = web(shop).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://partner.example/shop/index.html?data="));
		// The JSON follows "data=" URL-encoded; adding 5 skips those five characters.
		JsonObject data = new Gson().fromJson(Uri.decode(url.substring(url.indexOf("data=") + 5)), JsonObject.class);
		assertEquals("E0001", data.get("id").getAsString());
		// pwd is recomputed here from the id followed by the shop's key.
		assertEquals(new Encryptor().encrypt("E0001partner-key".getBytes()), data.get("pwd").getAsString());
		assertEquals("合作商户", shop.titleView.titleText.getText().toString());

		callBridge(shop, "eLogin");
		// eLogin answers by loading a javascript: URL that passes the login JSON with the user id
		// to loginSuccess.
		assertTrue(web(shop).getLastLoadedUrl().startsWith("javascript:loginSuccess('"));
		assertTrue(web(shop).getLastLoadedUrl().contains("\"id\":\"E0001\""));

		// A page on another site that a link led to gets no sign-on.
		web(shop).getWebViewClient().shouldOverrideUrlLoading((WebView) shop.findViewById(R.id.webView), "http://other.example/page.html");
		// After a link leads to another host, eLogin loads nothing, so the last URL is still that
		// page.
		callBridge(shop, "eLogin");
		assertEquals("http://other.example/page.html", web(shop).getLastLoadedUrl());
	}

	@Test
	public void pagesThatHandleBackThemselvesAreSentBackUntilTheirFirstPage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherShopActivity.class);
		intent.putExtra(Intent.EXTRA_TEXT, "http://partner.example/market/index.html");
		intent.putExtra(Intent.EXTRA_TEMPLATE, "partner-key");
		// With this code the page's data carries "ec":"1", as the assert below checks.
		intent.putExtra("code", "sm_1011");
		OtherShopActivity shop = Robolectric.buildActivity(OtherShopActivity.class, intent).setup().get();
		assertTrue(Uri.decode(web(shop).getLastLoadedUrl()).contains("\"ec\":\"1\""));

		// The title arrives as text, "+", flag: the text becomes the title, and flag 1 makes back
		// load javascript:goBack() into the page instead of closing.
		callBridge(shop, "getTitle", "商品详情+1");
		assertEquals("商品详情", shop.titleView.titleText.getText().toString());
		shop.onBackPressed();
		assertEquals("javascript:goBack();", web(shop).getLastLoadedUrl());

		// Flag 0 marks the page's first page, so back then finishes the activity.
		callBridge(shop, "getTitle", "首页+0");
		shop.onBackPressed();
		assertTrue(shop.isFinishing());
	}
}
