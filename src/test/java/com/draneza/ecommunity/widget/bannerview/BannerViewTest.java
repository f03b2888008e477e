/*
 * Puts a three-page banner on an activity and moves the main looper's clock forward to watch it
 * turn. Pages come from a factory that hands out TextHolder instances, and each bindView records
 * the position plus the data in bound, so the test can tell which data index a page was bound to.
 * The test checks turning every 3000 ms, the wrap from the last page to the first, that
 * stopTurning halts it, and that getCurrentItem reports data indexes even when the pager is moved
 * directly.
 */
package com.draneza.ecommunity.widget.bannerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.draneza.ecommunity.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banner binds each page to its data index, turns on its own and loops back to the first page. */
@RunWith(RobolectricTestRunner.class)
public class BannerViewTest {

	private final List<String> bound = new ArrayList<String>();

	/** The same holder style the screens use: createView, then bindView. */
	private class TextHolder implements PageAdapter.PageHolder<String> {
		private TextView textView;

		@Override
		public View createView(Context context) {
			textView = new TextView(context);
			return textView;
		}

		@Override
		public void bindView(Context context, int position, String data) {
			textView.setText(data);
			// Records entries such as "0a" or "2c"; the asserts rely on position being the data
			// index.
			bound.add(position + data);
		}
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void turnsAndLoops() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BannerView<String> banner = new BannerView<String>(activity, null);
		activity.setContentView(banner);
		banner.setPages(new BannerItemFactory() {
			@Override
			public Object create() {
				return new TextHolder();
			}
		}, Arrays.asList("a", "b", "c")).setPageIndicator(new int[] { R.drawable.icon_dot_normal, R.drawable.icon_dot_facused })
				.setPageTransformer(BannerView.Transformer.DefaultTransformer);
		// Lets the first layout and binding run before anything is asserted.
		idle(100);
		assertEquals(0, banner.getCurrentItem());
		assertTrue(bound.contains("0a"));

		banner.startTurning(3000L);
		// One interval plus slack moves the banner from page 0 to page 1.
		idle(3100);
		assertEquals(1, banner.getCurrentItem());
		// At 9100 ms the turns at 6000 and 9000 have run as well, going 1 to 2 and then 2 back to
		// 0, and c gets bound on the way.
		idle(6000);
		assertEquals(0, banner.getCurrentItem());
		assertTrue(bound.contains("2c"));

		banner.stopTurning();
		// With turning stopped, another 6000 ms must leave the page where it was.
		idle(6000);
		assertEquals(0, banner.getCurrentItem());

		// A screen opening at a given image asks for its data index; the first image still has one to its left.
		banner.getViewPager().setCurrentItem(2);
		idle(500);
		assertEquals(2, banner.getCurrentItem());
		banner.getViewPager().setCurrentItem(0);
		idle(500);
		assertEquals(0, banner.getCurrentItem());
		// The pager can still scroll left from data index 0, so its raw position is not its first
		// page even though getCurrentItem reports 0.
		assertTrue(banner.getViewPager().canScrollHorizontally(-1));
	}
}
