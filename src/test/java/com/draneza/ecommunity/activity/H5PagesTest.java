/*
 * Exercises the H5 service screens against a StubServer started for each test, with an area chosen
 * and a user logged in first. Screens that need a token load nothing until it arrives, so
 * loadedUrl polls the WebView shadow until a URL appears. The tests then play the page's part by
 * hand. They call WebViewClient and WebChromeClient callbacks, invoke the JavaScript interfaces
 * registered on the WebView, and read back the javascript: URLs the screens load to answer. A
 * ContentProvider registered under the contacts authority serves the address book that the bill
 * page reads.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.BannerBean;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

/**
 * The H5 service pages get their token and load their page with its parameters; their
 * bridges are called as the pages call them.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PagesTest {
	/**
	 * Started fresh in setUp; tearDown stops it and clears the AppConfig.SERVER_PROPERTY system
	 * property.
	 */
	private StubServer server;

	/** The device's address book: one contact with one number. */
	public static class DeviceContacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Phone-number queries start with the phone content URI. Only the selection for
			// contact id 1 gets a row, so any other contact yields an empty cursor.
			if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
				MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
				if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=1").equals(selection)) {
					// The number is stored with spaces, and the bill test expects it in the page
					// reply without them.
					phones.addRow(new Object[]{"138 0000 0002"});
				}
				return phones;
			}
			// Every other query returns the contact list: one contact whose _ID 1 matches the
			// phone selection above.
			MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
			contacts.addRow(new Object[]{"1", "李四"});
			return contacts;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		// The session is cleared before the area is chosen and the user is logged in against the
		// newly started server.
		AppSession.getInstance().clear();
		Neighbours.chooseArea("A001", "阳光花园");
		Neighbours.loginZhangsan(server);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/** The intent the home grid builds for a function. */
	private static Intent function(String name, String description, String key) {
		// Title, description and function key travel as EXTRA_TITLE, EXTRA_TEXT and
		// EXTRA_TEMPLATE. These tests pass a null key.
		return new Intent().putExtra(Intent.EXTRA_TITLE, name).putExtra(Intent.EXTRA_TEXT, description)
				.putExtra(Intent.EXTRA_TEMPLATE, key);
	}

	/** Waits for the page the screen loads once its token has come. */
	private static String loadedUrl(WebView webView) {
		ShadowWebView web = shadowOf(webView);
		// Blocks until the screen has loaded any URL, which for token pages happens only after the
		// token request returns.
		Wait.until(() -> web.getLastLoadedUrl() != null);
		return web.getLastLoadedUrl();
	}

	@Test
	public void paymentsPageLoadsWithTokenAndGoesBackThroughThePage() {
		BianMinActivity page = Robolectric.buildActivity(BianMinActivity.class, function("便民缴费", "", null)).setup().get();
		String url = loadedUrl(page.webView);
		// The address is the server address plus the payment path, with a query holding the user
		// id, the channel and a 32-hex-digit access token.
		assertTrue(url, url.startsWith("http://203.0.113.10:80/conPayH5/?"));
		assertTrue(url, url.contains("userId=zhangsan") && url.contains("channel=esq"));
		assertTrue(url, url.matches(".*accessToken=[0-9a-f]{32}.*"));

		// Before the page names itself, back leaves (the token may never come).
		assertEquals("便民缴费", page.titleView.titleText.getText().toString());
		// Inside the page, back is the page's own.
		shadowOf(page.webView).getWebChromeClient().onReceivedTitle(page.webView, "缴费记录");
		// With a title other than the function name, back is handed to the page as a javascript:
		// call instead of finishing the screen.
		page.titleView.backButton.performClick();
		assertEquals("javascript:commBusiness.nativeAppBack();", shadowOf(page.webView).getLastLoadedUrl());
		// On the payments home page, back leaves.
		shadowOf(page.webView).getWebChromeClient().onReceivedTitle(page.webView, "便民缴费");
		// Once the title equals the function name again, back finishes the screen.
		page.titleView.backButton.performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void hospitalPageLoadsWithTokenAndClosesFromThePage() throws Exception {
		JiuYiGuaHaoActivity page = Robolectric.buildActivity(JiuYiGuaHaoActivity.class, function("就医挂号", "", null)).setup().get();
		String url = loadedUrl(page.webView);
		assertTrue(url, url.startsWith("http://203.0.113.10:80/hosRegH5/index.jsp#/?"));
		assertTrue(url, url.contains("userId=zhangsan") && url.contains("channel=esq") && url.matches(".*accessToken=[0-9a-f]{32}.*"));

		// The bridge is looked up by its registered name and its method is invoked reflectively,
		// as the page's script would call it.
		Object bridge = shadowOf(page.webView).getJavascriptInterface("nativeApp");
		bridge.getClass().getMethod("closeActivity").invoke(bridge);
		assertTrue(page.isFinishing());
	}

	@Test
	public void billPageReadsTheDeviceContactsAndShares() {
		// Registering the provider under ContactsContract.AUTHORITY routes the screen's contact
		// queries to DeviceContacts.
		Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
		CalculateMoneyActivity page = Robolectric.buildActivity(CalculateMoneyActivity.class, function("算钱", "", null)).setup().get();
		ShadowWebView web = shadowOf(page.webView);
		// This screen loads its fixed address at once, without waiting for a token.
		assertEquals("https://app.example/ehome/h5/main.html?app=yes#bill/bill/billList", web.getLastLoadedUrl());

		// A request to the queryContacts path is intercepted and answered by loading a
		// javascript:getContacts call, with the contact name and number in its argument.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://app.example/ehome/h5/queryContacts.do"));
		String reply = web.getLastLoadedUrl();
		assertTrue(reply, reply.startsWith("javascript:getContacts('"));
		assertTrue(reply, reply.contains("李四") && reply.contains("13800000002"));

		// isLogin is answered with the user name only on the app's own host; the same path on
		// another host returns false.
		web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "https://app.example/ehome/h5/isLogin.do");
		assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("javascript:App.isAppLogin('"));
		assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("zhangsan"));
		assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://other.example/isLogin.do"));

		// The share JSON travels URL-encoded in the data parameter, and handling it shows a share
		// popup.
		String share = "{\"ec\":\"0\",\"data\":{\"title\":\"我的账单\",\"content\":\"本月账单\"}}";
		web.getWebViewClient().shouldOverrideUrlLoading(page.webView,
				"https://app.example/ehome/h5/shareSocialTerrace.do?data=" + URLEncoder.encode(share));
		// The popup is read from the application shadow, not from the screen.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
	}

	@Test
	public void aLoginFromTheBillPageThatFailsLeavesNoSessionAndSaysSo() {
		CalculateMoneyActivity page = Robolectric.buildActivity(CalculateMoneyActivity.class, function("算钱", "", null)).setup().get();
		// Clearing the session and stopping the server after the screen is up makes the login the
		// page asks for fail.
		AppSession.getInstance().clear();
		server.stop();
		String login = "{\"ec\":\"0\",\"data\":{\"userId\":\"lisi\",\"accessToken\":\"t-9\",\"refreshToken\":\"r-9\"}}";
		assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView,
				"https://app.example/ehome/h5/clientLogin.do?data=" + URLEncoder.encode(login)));
		// The failure is reported only by toast; the wait polls the latest toast text, and the
		// session user name stays null.
		Wait.until(() -> "登陆失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(AppSession.getInstance().getUserName());
	}

	@Test
	public void aBannerOpensItsWebPageOrItsDetail() {
		// A type-2 banner carries a web address in picLink, which WebViewActivity loads. The
		// type-3 banner below carries plain text instead.
		BannerBean link = new Gson().fromJson("{\"type\":\"2\",\"picLink\":\"http://activity.example/summer.html\"}", BannerBean.class);
		Intent web = new Intent().putExtra(Intent.EXTRA_TITLE, "详情").putExtra(Intent.EXTRA_TEXT, link.getPicLink());
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		assertEquals("详情", page.titleView.titleText.getText().toString());
		assertEquals("http://activity.example/summer.html", shadowOf(page.webView).getLastLoadedUrl());
		page.titleView.backButton.performClick();
		assertTrue(page.isFinishing());

		BannerBean text = new Gson().fromJson("{\"type\":\"3\",\"picLink\":\"阳光花园端午活动报名中\"}", BannerBean.class);
		// The whole BannerBean travels as EXTRA_TEMPLATE. The detail screen shows its picLink as
		// text and hides the image.
		BannerDetailActivity detail = Robolectric.buildActivity(BannerDetailActivity.class,
				new Intent().putExtra(Intent.EXTRA_TEMPLATE, text)).setup().get();
		TextView shown = (TextView) detail.findViewById(R.id.text);
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertEquals("阳光花园端午活动报名中", shown.getText().toString());
		assertEquals(View.GONE, detail.findViewById(R.id.image).getVisibility());
	}

	@Test
	public void theNewWebPageLoadsAfterItsToken() {
		Intent intent = new Intent().putExtra(Intent.EXTRA_TITLE, "合作页面").putExtra(Intent.EXTRA_TEXT, "http://partner.example/page.html")
				.putExtra(Intent.EXTRA_UID, "374");
		WebViewNewActivity page = Robolectric.buildActivity(WebViewNewActivity.class, intent).setup().get();
		// This screen also waits for its token before loading the address from EXTRA_TEXT.
		assertEquals("http://partner.example/page.html", loadedUrl(page.webView));
		assertEquals("合作页面", page.titleView.titleText.getText().toString());
		// The eCommunity bridge returns the logged-in user name from getUserId.
		WebViewNewActivity.JsBridge bridge = (WebViewNewActivity.JsBridge) shadowOf(page.webView).getJavascriptInterface("eCommunity");
		assertEquals("zhangsan", bridge.getUserId());
	}
}
