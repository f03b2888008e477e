/*
 * Checks the user agreement that follows a first login, and the two-press exit on the agreement
 * screen. The stub server's members table records isFirstLogin, and member reads that row by
 * userid so the test can watch it go from "0" to "1" when the agreement is accepted. Each test
 * starts and ends with a fresh server and an empty session.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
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

import java.time.Duration;

/** The user agreement after the first login. */
@RunWith(RobolectricTestRunner.class)
public class UserProtocolsTest {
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
	}

	/**
	 * Returns null when no member has this userid.
	 */
	private JsonObject member(String userid) {
		for (JsonObject row : server.rows("members")) {
			if (userid.equals(row.get("userid").getAsString())) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void firstLoginAsksForTheAgreementOnce() throws Exception {
		LoginActivity login = AccountSupport.logIn(server, "lisi");
		// Still "0" straight after login: the flag only changes on agreeing.
		assertEquals("0", member("lisi").get("isFirstLogin").getAsString());
		// Started last: the agreement, over the gesture set-up.
		Intent toProtocols = shadowOf(login).getNextStartedActivity();
		assertEquals(UserProtocolsActivity.class.getName(), toProtocols.getComponent().getClassName());
		assertEquals(SetGestureLockActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		UserProtocolsActivity protocols = Robolectric.buildActivity(UserProtocolsActivity.class, toProtocols).setup().get();
		Button agree = protocols.findViewById(R.id.agree);
		// Agree stays disabled until the checkbox is ticked.
		assertFalse(agree.isEnabled());
		protocols.findViewById(R.id.show_protocls).performClick();
		WebView text = protocols.popupWindow.getContentView().findViewById(R.id.protocols);
		// The agreement text is a bundled HTML asset shown in a WebView inside a popup.
		assertEquals("file:///android_asset/html/user_protocols.html", shadowOf(text).getLastLoadedUrl());
		protocols.popupWindow.getContentView().findViewById(R.id.exit).performClick();
		assertFalse(protocols.popupWindow.isShowing());

		((CheckBox) protocols.findViewById(R.id.is_agree_checkbox)).setChecked(true);
		assertTrue(agree.isEnabled());
		agree.performClick();
		Wait.until(protocols::isFinishing);
		// Agreeing clears the first-login flag on the server before the screen closes.
		assertEquals("1", member("lisi").get("isFirstLogin").getAsString());

		// The next login on this device asks for neither the agreement nor a new gesture.
		AppSession.getInstance().clear();
		login = AccountSupport.logIn(server, "lisi");
		// Null means this second login started no activity at all.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void backTwiceLeavesTheApp() {
		// Built with no intent, since only the back handling is under test.
		UserProtocolsActivity protocols = Robolectric.buildActivity(UserProtocolsActivity.class).setup().get();
		// The device has been up for a while.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		protocols.onBackPressed();
		// The first press only warns and keeps the screen open.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(protocols.isFinishing());
		protocols.onBackPressed();
		// The second press comes with no time passing, so it falls inside the window and closes
		// the screen.
		assertTrue(protocols.isFinishing());
	}
}
