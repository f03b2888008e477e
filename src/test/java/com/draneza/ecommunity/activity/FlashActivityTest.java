/*
 * Tests FlashActivity's routing after the splash and its sign-on from extras handed over at
 * launch. The first-run flag and the stored version in PrefsUtil decide between GuideActivity and
 * MainActivity. Tokens in the launch intent are checked with the StubServer before routing, so
 * those tests poll with Wait.until instead of advancing the clock. Plain launches advance the main
 * looper by SPLASH_DELAY. setUp and tearDown clear the session, so each launch starts logged out.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Wait;
import com.draneza.ecommunity.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Splash routing and the sign-on handed over from the mobile-banking app. */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {
	private StubServer server;
	private final Context context = RuntimeEnvironment.getApplication();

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

	/** The intent the launcher sends. */
	static Intent launcher(Context context) {
		// The same action and category the launcher uses, aimed explicitly at FlashActivity.
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, FlashActivity.class);
	}

	private FlashActivity launch(Intent intent) {
		return Robolectric.buildActivity(FlashActivity.class, intent).setup().get();
	}

	/**
	 * Peeks without consuming the started intent, so it can be polled repeatedly and still read
	 * afterwards.
	 */
	private static String next(FlashActivity activity) {
		Intent intent = shadowOf(activity).peekNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void firstRunShowsTheGuideAfterTheSplash() {
		FlashActivity activity = launch(launcher(context));
		// Nothing has been started after 1000 ms; the routing happens only after SPLASH_DELAY has
		// passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(next(activity));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FlashActivity.SPLASH_DELAY));
		assertEquals(GuideActivity.class.getName(), next(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void guideSeenWithThisVersionOpensHomeAndAnOlderOneTheGuide() {
		// With the guide marked as seen and version "1.0" stored, the launch goes home; with "0.9"
		// stored, it shows the guide again.
		PrefsUtil.putBoolean(context, "isUsed", true);
		PrefsUtil.putString(context, "current_version", "1.0");
		FlashActivity activity = launch(launcher(context));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FlashActivity.SPLASH_DELAY));
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// A plain launch marks fromZhongyingYiShang false.
		assertFalse(main.getBooleanExtra("fromZhongyingYiShang", true));

		PrefsUtil.putString(context, "current_version", "0.9");
		activity = launch(launcher(context));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FlashActivity.SPLASH_DELAY));
		assertEquals(GuideActivity.class.getName(), next(activity));
	}

	@Test
	public void userAndTokenFromMobileBankingAreSavedAndTheUserIsIn() {
		PrefsUtil.putBoolean(context, "isUsed", true);
		PrefsUtil.putString(context, "current_version", "1.0");
		// issueToken returns a token the server accepts for this user.
		String token = server.issueToken("zhangsan");
		FlashActivity activity = launch(launcher(context).putExtra("user_id", "zhangsan").putExtra("access_token", token));
		Wait.until(() -> next(activity) != null);
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("fromZhongyingYiShang", false));
		assertTrue(AppSession.getInstance().isLoggedIn());
		// The session keeps the handed-over token as its userId and the user id as its user name.
		assertEquals(token, AppSession.getInstance().getUserId());
		assertEquals("zhangsan", AppSession.getInstance().getUserName());
	}

	@Test
	public void aHandedOverRefreshTokenIsExchangedFirst() {
		PrefsUtil.putBoolean(context, "isUsed", true);
		PrefsUtil.putString(context, "current_version", "1.0");
		// A refresh token is exchanged with the server first, and the exchange logs the user in.
		FlashActivity activity = launch(launcher(context).putExtra("refresh_token", server.issueToken("zhangsan")));
		Wait.until(() -> next(activity) != null);
		assertEquals(MainActivity.class.getName(), next(activity));
		assertTrue(AppSession.getInstance().isLoggedIn());
		assertEquals("zhangsan", AppSession.getInstance().getUserName());
	}

	@Test
	public void aRejectedHandOverStartsAsAGuest() {
		// A token the server never issued leaves the user logged out. Since the first-run flag is
		// unset, the guide is shown.
		FlashActivity activity = launch(launcher(context).putExtra("refresh_token", "not-issued"));
		Wait.until(() -> next(activity) != null);
		assertEquals(GuideActivity.class.getName(), next(activity));
		assertFalse(AppSession.getInstance().isLoggedIn());
	}

	@Test
	public void anUnreachablePlatformClearsTheGesturePassword() {
		// A stored gesture password is cleared to an empty string when the sign-on request cannot
		// reach the server.
		GestureLock.setGestureLockPwd("0124");
		server.stop();
		FlashActivity activity = launch(launcher(context).putExtra("refresh_token", "any"));
		Wait.until(() -> next(activity) != null);
		assertEquals(GuideActivity.class.getName(), next(activity));
		assertEquals("", GestureLock.getGestureLockPwd());
	}
}
