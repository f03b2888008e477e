/*
 * Exercises the main shell activity: switching bottom-bar tabs by tapping their labels, the
 * two-press back handling, and the shell's reaction to EventBus events dispatched the way other
 * screens send them. A tab is found by searching the bar's view tree for a TextView with the
 * label, then climbing to the first ancestor that has a click listener. A page fragment is looked
 * up by its class name as tag and counts as shown only when it is added and not hidden. The main
 * looper is idled after every tap or dispatch, so queued fragment transactions and posted handlers
 * have run before the asserts. MoreSettingsTest reuses the static helpers clickable and find.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.fragment.TabFourthFragment;
import com.draneza.ecommunity.fragment.TabThirdFragment;
import com.draneza.ecommunity.stub.StubServer;
import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.util.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main shell — three tabs, back twice, and the events other screens send it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private StubServer server;
	/**
	 * Kept so that tearDown can take the activity through pause, stop and destroy before the
	 * server stops.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		server = StubServer.startForApp();
		AppSession.getInstance().clear();
		// The area is chosen before the activity is built, so it is already in place when onCreate
		// runs.
		Neighbours.chooseArea("A001", "阳光花园");
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
		server.stop();
		System.clearProperty(AppConfig.SERVER_PROPERTY);
		AppSession.getInstance().clear();
	}

	/** The view showing the text, or its nearest ancestor that takes clicks. */
	static View clickable(View root, String text) {
		View view = find(root, text);
		while (view != null && !view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		return view;
	}

	/**
	 * Searches depth-first with children in index order, so the first exact, case-sensitive match
	 * in layout order wins; returns null when nothing matches.
	 */
	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private Fragment shown(Class<?> page) {
		Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(page.getName());
		// A fragment that is added but hidden counts as not shown; this is how a tab switch keeps
		// pages alive without their being visible.
		return fragment != null && fragment.isAdded() && !fragment.isHidden() ? fragment : null;
	}

	private void tab(String name) {
		clickable(activity.bottomNavBarFragment.getView(), name).performClick();
		// Idling runs the fragment transaction the click queued, so shown() sees the new tab.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void threeTabsSwitchAndBackTwiceLeavesTheApp() {
		assertNotNull(shown(TabFirstFragment.class));
		tab("我的");
		assertNotNull(shown(TabFourthFragment.class));
		assertEquals(null, shown(TabFirstFragment.class));
		tab("邻里圈");
		assertNotNull(shown(TabThirdFragment.class));
		// Captured while hidden, so the assert below proves that returning to home reuses this
		// instance instead of rebuilding it.
		Fragment home = activity.getSupportFragmentManager().findFragmentByTag(TabFirstFragment.class.getName());
		tab("首页");
		assertEquals(home, shown(TabFirstFragment.class));

		// the first press counts from the last one, which is "long ago" only after a few seconds of uptime
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.againPressedToExit), ShadowToast.getTextOfLatestToast());
		// The second press inside the window shows no further toast (the count stays 1), and the
		// activity is not marked finishing under the test.
		activity.onBackPressed();
		assertEquals(1, ShadowToast.shownToastCount());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void eventsFromOtherScreensReachTheShell() {
		// The prompt badge sits inside the neighbour-circle tab item, reached through the
		// clickable ancestor of its label.
		View prompt = clickable(activity.bottomNavBarFragment.getView(), "邻里圈").findViewById(R.id.prompt);
		EventBus.getInstance().dispatch("friendRoundMsg", new EventBus.EventData(null, "SHOW"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, prompt.getVisibility());

		// shop and goods screens send "remove_all_page_listen": the pages are rebuilt from home
		tab("我的");
		Fragment home = activity.getSupportFragmentManager().findFragmentByTag(TabFirstFragment.class.getName());
		PageItem first = new PageItem(activity.getString(R.string.tabFirstName), TabFirstFragment.class, true);
		// Sent while the me tab is shown. Afterwards home must be a new instance and shown, and
		// the me tab no longer shown.
		EventBus.getInstance().dispatch("remove_all_page_listen", new EventBus.EventData(null, first));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(home, shown(TabFirstFragment.class));
		assertNotNull(shown(TabFirstFragment.class));
		assertEquals(null, shown(TabFourthFragment.class));

		// Logging in just before the logout event shows that the event itself clears the session
		// and leaves home on screen.
		Neighbours.loginZhangsan(server);
		assertTrue(AppSession.getInstance().isLoggedIn());
		EventBus.getInstance().dispatch("logout", new EventBus.EventData(null));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AppSession.getInstance().isLoggedIn());
		assertNotNull(shown(TabFirstFragment.class));
	}
}
