/*
 * Runs login starting from MoreActivity's title button and going through LoginActivity, whose page
 * answers reach the app through a JavaScript bridge. The test checks that the session is filled
 * and the gate's callback cleared the title button. It also checks that gesture setup follows, and
 * that a cart row stored locally before login is uploaded with the user's id and then removed.
 * Other tests cover registration writing an access log with flag "1", and refusing tokens the
 * server never issued. Teardown also clears the static login callback, so one test's gate cannot
 * fire in another.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.dao.LocalCarDao;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Wait;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log in through the sign-on page from a screen's "log in first" gate. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
		LoginActivity.loginCallback = null;
	}

	@Test
	public void loginFromGateRunsAllStepsThenTheCallback() throws Exception {
		LocalCarDao cart = new LocalCarDao();
		// A cart row saved while logged out; login uploads it and empties the local table.
		cart.insert("S001", "P001", 2);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		assertEquals("登录", more.titleView.rightView.getText().toString());

		more.titleView.rightView.performClick();
		Intent toLogin = shadowOf(more).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		LoginActivity login = AccountSupport.logIn(server, toLogin, "zhangsan");

		AppSession session = AppSession.getInstance();
		assertTrue(session.isLoggedIn());
		assertEquals("zhangsan", session.getUserName());
		assertEquals(session.getUserId(), session.getAccessToken());
		assertEquals("E0001", session.ecommunityUser.getId());
		assertEquals("R101", session.boundRooms.getBoundList().get(0).getRoomId());
		// The gate's callback ran on the UI thread: the title's login button is gone.
		assertEquals("", more.titleView.rightView.getText().toString());
		// A new user on this device sets a gesture; zhangsan agreed to the terms before.
		assertEquals(SetGestureLockActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// Gesture setup is the only activity login starts, so nothing follows it.
		assertNull(shadowOf(login).getNextStartedActivity());

		// The upload is asynchronous, so the test waits for the local cart to empty before reading
		// the server's table.
		Wait.until(() -> cart.findAll().isEmpty());
		JsonObject uploaded = server.rows("shoppingCart").get(0);
		assertEquals("P001", uploaded.get("productId").getAsString());
		assertEquals(2, uploaded.get("buyNum").getAsInt());
		assertEquals("E0001", uploaded.get("eid").getAsString());
	}

	@Test
	public void registerOnThePageLogsTheRegistration() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		AccountSupport.callBridge(login, "webAppRegister", AccountSupport.pageAnswer(server, "lisi"));
		Wait.until(login::isFinishing);
		assertTrue(AppSession.getInstance().isLoggedIn());
		Wait.until(() -> !server.rows("accessLogs").isEmpty());
		assertEquals("1", server.rows("accessLogs").get(0).get("flag").getAsString());
	}

	@Test
	public void tokenTheOpenPlatformDidNotIssueLeavesTheUserLoggedOut() throws Exception {
		SimpleCallbackProbe gate = new SimpleCallbackProbe();
		LoginActivity.setLoginCallback(gate);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A token the server never issued still closes the page, but leaves the session logged out
		// and the callback not called.
		AccountSupport.callBridge(login, "waplogin", "{\"access_token\":\"forged\",\"refresh_token\":\"x\",\"userId\":\"zhangsan\"}");
		Wait.until(login::isFinishing);
		assertFalse(AppSession.getInstance().isLoggedIn());
		assertFalse(gate.called);
		// The stub still holds its single member row, so nothing was added.
		assertEquals(1, server.rows("members").size());

		// A page answer without a token is refused on the spot.
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Calls the bridge method directly with an answer that has no token, which is refused with
		// a toast while the page stays open.
		login.new LoginJsInterface().waplogin("{}");
		assertEquals("登陆失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
	}

	/**
	 * Records whether the gate's success callback ran.
	 */
	static class SimpleCallbackProbe extends com.draneza.ecommunity.util.net.SimpleCallback {
		boolean called;

		@Override
		public void onSuccess() {
			called = true;
		}
	}
}
