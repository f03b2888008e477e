/*
 * Checks the three-page first-run guide. The start button shows only on the last page. Tapping it
 * goes to community selection on first use, or home once the "isUsed" preference is set. Setup
 * resets the start button's tap guard before every test.
 */
package com.draneza.ecommunity.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.draneza.ecommunity.testing.Neighbours;
import com.draneza.ecommunity.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first-run guide — swipe the pages, Start on the last one. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
	/**
	 * Application context used to read and seed the preferences the guide writes.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Start ignores a second tap within a second of the last one (a static guard).
		Neighbours.resetTapGuard();
	}

	@Test
	public void startShowsOnTheLastPageAndLeadsToChoosingACommunity() {
		GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
		assertEquals(3, activity.viewPager.getAdapter().getCount());
		assertEquals(View.GONE, activity.startButton.getVisibility());
		// Pages are indexed 0 to 2; the button appears only at index 2 and hides again when the
		// user moves back.
		activity.viewPager.setCurrentItem(2);
		assertEquals(View.VISIBLE, activity.startButton.getVisibility());
		activity.viewPager.setCurrentItem(1);
		assertEquals(View.GONE, activity.startButton.getVisibility());
		activity.viewPager.setCurrentItem(2);

		activity.startButton.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SelectAttentionCommunityActivity.class.getName(), next.getComponent().getClassName());
		// The community screen is opened with "2" in EXTRA_TEXT.
		assertEquals("2", next.getStringExtra(Intent.EXTRA_TEXT));
		// Start marks the app as used; the second test seeds this flag to take the other branch.
		assertTrue(PrefsUtil.getBoolean(context, "isUsed", false));
		// the splash compares this with the installed version next time
		assertEquals("1.0", PrefsUtil.getString(context, "current_version", ""));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void startGoesHomeOnceACommunityWasChosen() {
		// With the app already marked used, start skips community selection.
		PrefsUtil.putBoolean(context, "isUsed", true);
		GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
		activity.viewPager.setCurrentItem(2);
		activity.startButton.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
