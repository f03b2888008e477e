/*
 * Drives two ways of logging out against a local stub server. The first is the More screen's
 * log-out button behind a confirm dialog. The second is the dialog raised when a second password
 * grant for the same user drops this device's token. setUp starts the server, clears the shared
 * AppSession singleton and then logs the test user in, so each test begins logged in with a
 * non-empty refresh token. tearDown stops the server and clears the server property and the
 * session, so later test classes inherit none of them.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AboutTokenBean;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

/** Log out from More; the "logged in elsewhere" dialog logs out too. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		// The session is a process-wide singleton, so it is cleared before logging in to drop
		// anything an earlier test class left behind.
		AppSession.getInstance().clear();
		AccountSupport.logIn(server, "zhangsan");
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	@Test
	public void logOffFromMoreAfterConfirming() {
		// This precondition gives the final empty-token check its meaning: login left a refresh
		// token, so an empty one later shows that logout removed it.
		assertNotEquals("", AboutTokenBean.getRefreshToken());
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		assertEquals(View.VISIBLE, more.logOutButton.getVisibility());

		// The first attempt is cancelled to show that opening and dismissing the dialog alone
		// leaves the session logged in.
		more.logOutButton.performClick();
		Neighbours.clickInDialog("取消");
		assertTrue(AppSession.getInstance().isLoggedIn());

		more.logOutButton.performClick();
		Neighbours.clickInDialog("确定");
		assertFalse(AppSession.getInstance().isLoggedIn());
		// After the confirmed logout, the button hides itself and the stored refresh token is
		// emptied as well as the session flag.
		assertEquals(View.GONE, more.logOutButton.getVisibility());
		assertEquals("", AboutTokenBean.getRefreshToken());
		// The title offers logging in again.
		assertEquals("登录", more.titleView.rightView.getText().toString());
		more.titleView.rightView.performClick();
		// getNextStartedActivity reads the intent the title's right view started, which must
		// target the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedInElsewhereDialogLogsOut() throws Exception {
		// The same user signs in on another device: the open platform drops this device's token.
		HttpURLConnection other = (HttpURLConnection) new URL(server.url()
				+ "/openplatform/oauth/token?grant_type=password&username=zhangsan&password=123456").openConnection();
		// The 200 confirms the server accepted the second grant before the screen below makes its
		// own request with the now-stale token.
		assertEquals(200, other.getResponseCode());
		other.disconnect();

		// A screen that exchanges the session token with the open platform gets invalid_token.
		BianMinActivity page = Robolectric.buildActivity(BianMinActivity.class).setup().get();
		// The dialog only appears after an asynchronous response, so the test polls until it is
		// showing instead of asserting at once.
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg);
		assertTrue(message.getText().toString().contains("另外一个设备上登录"));

		// Confirming the dialog must clear the session and the refresh token and then route the
		// user back to MainActivity.
		Neighbours.clickInDialog("确定");
		assertFalse(AppSession.getInstance().isLoggedIn());
		assertEquals("", AboutTokenBean.getRefreshToken());
		assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
