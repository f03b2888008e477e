/*
 * Checks two WebView screens with a fixed session. The bank-card screen builds its page address
 * from the session's user name and user id. The remote account screen loads the address passed in
 * its intent, reloads it with user parameters, and reacts to signal URLs that the page navigates
 * to. No real page loads, so each test calls the WebViewClient and WebChromeClient callbacks by
 * hand through the WebView shadow. The session singleton is cleared before and after each test, so
 * no login carries over.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.OpenPlatformUserBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My bank cards and the remote account page. */
@RunWith(RobolectricTestRunner.class)
public class BankCardPagesTest {

	@Before
	public void login() {
		AppSession s = AppSession.getInstance();
		s.clear();
		// The instance is fetched again after clear, so the fields below go on whatever instance
		// getInstance returns from then on.
		s = AppSession.getInstance();
		s.setUserName("zhangsan");
		// The user id holds the access token. The card page sends it as accesstoken, while the
		// remote account page must leave it out, as the second test checks.
		s.setUserId("token-1");
		// The customer name parsed here becomes the URL-encoded realName parameter of the remote
		// account page.
		s.openPlatformUser = new Gson().fromJson("{\"apsid\":\"AP0001\",\"cusname\":\"张三\"}", OpenPlatformUserBean.class);
	}

	@After
	public void logout() {
		AppSession.getInstance().clear();
	}

	@Test
	public void myBankCardsOpensTheCardPageForTheUser() {
		MyBankCardActivity activity = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.webView);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith("https://cards.example/wap/cardmange.php?"));
		assertTrue(url, url.contains("userid=zhangsan") && url.contains("accesstoken=token-1") && url.contains("devicetype=1"));
		assertEquals(activity.getString(R.string.myBankCard), activity.titleView.titleText.getText().toString());
		// Loading until the page has finished.
		assertEquals(View.GONE, activity.findViewById(R.id.noraml_layout).getVisibility());
		// Calling onPageFinished by hand ends the loading state, so the normal layout turns
		// visible.
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.noraml_layout).getVisibility());
	}

	@Test
	public void remoteAccountAddsTheUserToItsMainPageAndFollowsPageSignals() {
		String home = "https://remote.bank.example/account/index.html";
		// EXTRA_TEXT carries the first page address and EXTRA_TITLE the first title.
		Intent intent = new Intent(Intent.ACTION_VIEW).putExtra(Intent.EXTRA_TEXT, home).putExtra(Intent.EXTRA_TITLE, "远程开户");
		RemoteAccountActivity activity = Robolectric.buildActivity(RemoteAccountActivity.class, intent).setup().get();
		WebView web = (WebView) activity.findViewById(R.id.webView);
		WebViewClient client = shadowOf(web).getWebViewClient();
		assertEquals(home, shadowOf(web).getLastLoadedUrl());

		// Finishing the first page makes the screen load it again with a query appended that holds
		// userId and realName.
		client.onPageFinished(web, home);
		String withUser = shadowOf(web).getLastLoadedUrl();
		assertTrue(withUser, withUser.startsWith(home + "?") && withUser.contains("userId=zhangsan"));
		assertTrue(withUser, withUser.contains("realName=" + Uri.encode("张三")) && !withUser.contains("token-1"));

		// Signal URLs return true, so the WebView does not load them. startLoading shows the
		// dialog, stopLoading hides it, and reloadAccount loads the first address again without
		// the query.
		assertTrue(client.shouldOverrideUrlLoading(web, "https://remote.bank.example/startLoading"));
		assertTrue(activity.loadingDialog.isShowing());
		assertTrue(client.shouldOverrideUrlLoading(web, "https://remote.bank.example/stopLoading"));
		assertFalse(activity.loadingDialog.isShowing());
		assertTrue(client.shouldOverrideUrlLoading(web, "https://remote.bank.example/reloadAccount"));
		assertEquals(home, shadowOf(web).getLastLoadedUrl());
		// Any other URL returns false, leaving the WebView to load it itself.
		assertFalse(client.shouldOverrideUrlLoading(web, "https://remote.bank.example/account/step2.html"));

		// A title received from the page replaces the screen's title.
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "开户第二步");
		assertEquals("开户第二步", activity.titleView.titleText.getText().toString());
	}
}
