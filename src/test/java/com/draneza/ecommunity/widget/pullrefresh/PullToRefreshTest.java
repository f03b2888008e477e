/*
 * Drives a pull-to-refresh list with synthetic drags and records which refresh callbacks fire.
 * Each drag sends DOWN, then MOVEs, then UP at x = 100, and then idles 300 ms so the spring-back
 * animations finish before the asserts. Pulling down far enough refreshes until
 * onPullDownRefreshComplete closes the header. Pulling up with loading enabled loads until
 * setHasMoreData(false) closes the footer, and doPullRefreshing starts a refresh from code.
 */
package com.draneza.ecommunity.widget.pullrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.draneza.ecommunity.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Dragging the list past its header/footer reaches the listener; completion closes the header/footer again. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

	private PullToRefreshListView view;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new PullToRefreshListView(activity, null);
		activity.setContentView(view);
		// Enabled here so the pull-up test can reach onPullUpToRefresh; the end of that test turns
		// it off again.
		view.setPullLoadEnabled(true);
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("down");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("up");
			}
		});
		idle(100);
	}

	private void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void drag(float... ys) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
		for (int i = 1; i < ys.length; i++) {
			// Each MOVE is stamped 1 ms after the one before, and the UP 1 ms after the last MOVE,
			// so event times keep rising.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + ys.length, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
		idle(300);
	}

	private CharSequence hint(int id) {
		return ((TextView) view.findViewById(id)).getText();
	}

	@Test
	public void pullDownRefreshesUntilComplete() {
		// A short pull only springs back.
		drag(0, 40, 80);
		assertTrue(calls.isEmpty());
		assertEquals(0, view.getScrollY());

		// A 400 px pull passes the threshold, and the header stays partly open, with a negative
		// scrollY, while refreshing.
		drag(0, 40, 300, 400);
		assertEquals("[down]", calls.toString());
		assertTrue(view.isPullRefreshing());
		assertTrue(view.getScrollY() < 0);
		assertEquals("正在刷新…", hint(R.id.pull_to_refresh_header_hint_textview).toString());

		// Set before completion; the header time view is expected to show it after a prefix.
		view.setLastUpdatedLabel("10:30");
		view.onPullDownRefreshComplete();
		idle(300);
		assertFalse(view.isPullRefreshing());
		assertEquals(0, view.getScrollY());
		assertEquals("最后更新：10:30", hint(R.id.pull_to_refresh_header_time).toString());
	}

	@Test
	public void pullUpLoadsMoreAndNoMoreDataCloses() {
		// The finger moves up 400 px, which shows the footer and fires onPullUpToRefresh.
		drag(400, 360, 100, 0);
		assertEquals("[up]", calls.toString());
		assertTrue(view.isPullLoading());
		// setHasMoreData(false) ends the load and closes the footer without any separate
		// completion call.
		view.setHasMoreData(false);
		idle(300);
		assertFalse(view.isPullLoading());
		assertEquals(0, view.getScrollY());
		assertEquals("没有更多数据了", hint(R.id.pull_to_load_footer_hint_textview).toString());

		// With loading turned off a pull-up does nothing.
		view.setPullLoadEnabled(false);
		drag(400, 360, 100, 0);
		assertEquals("[up]", calls.toString());
	}

	@Test
	public void doPullRefreshingTriggersRefresh() {
		// Once the 50 ms delay passes in the idle below, the refresh starts as if pulled and calls
		// onPullDownToRefresh once.
		view.doPullRefreshing(true, 50L);
		idle(300);
		assertEquals("[down]", calls.toString());
		assertTrue(view.isPullRefreshing());
	}
}
