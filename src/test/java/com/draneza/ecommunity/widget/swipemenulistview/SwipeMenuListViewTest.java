/*
 * Sets up a swipe-menu list with two rows of different view types, and a menu creator that gives
 * view type 0 two buttons and view type 1 one. It checks that each row's menu has its own button
 * count, and that a tap on a menu button reports the row position, the menu's view type and the
 * button index. It also checks that swiping a row left far enough snaps it fully open.
 */
package com.draneza.ecommunity.widget.swipemenulistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.draneza.ecommunity.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each row gets the menu its view type asks for; a tap on a menu button reports row and button index. */
@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

	@Test
	public void menuPerViewTypeAndClickIndex() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SwipeMenuListView listView = new SwipeMenuListView(activity, null);
		activity.setContentView(listView);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "bound", "applying" }) {
			@Override
			public int getViewTypeCount() {
				return 2;
			}

			@Override
			public int getItemViewType(int position) {
				return position;
			}
		});
		listView.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// i runs up to 1 - viewType, so type 0 gets item0 and item1 and type 1 gets only
				// item0.
				for (int i = 0; i <= 1 - menu.getViewType(); i++) {
					SwipeMenuItem item = new SwipeMenuItem(activity);
					item.setBackground(R.color.white);
					// 80 per button, so the open menu of the first row is 160 wide, the scrollX
					// checked at the end.
					item.setWidth(80);
					item.setTitle("item" + i);
					menu.addMenuItem(item);
				}
			}
		});
		final List<String> clicks = new ArrayList<String>();
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				clicks.add(position + ":" + menu.getViewType() + ":" + index);
			}
		});
		// Runs the layout so the rows and their menus exist before they are read.
		shadowOf(Looper.getMainLooper()).idle();

		ViewGroup first = menuOf(listView.getChildAt(0));
		ViewGroup second = menuOf(listView.getChildAt(1));
		assertEquals(2, first.getChildCount());
		assertEquals(1, second.getChildCount());
		first.getChildAt(1).performClick();
		second.getChildAt(0).performClick();
		assertEquals("[0:0:1, 1:1:0]", clicks.toString());

		// Swiping the first row left past half its menu opens it fully.
		View row = listView.getChildAt(0);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Moving from x 300 to 180 is a 120 px swipe, more than half of the 160 px menu, so on
		// release the row is expected to snap fully open.
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_MOVE, 250, y, 0));
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_MOVE, 180, y, 0));
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 3, MotionEvent.ACTION_UP, 180, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(160, row.getScrollX());
	}

	private static ViewGroup menuOf(View row) {
		// Child 1 of each row is expected to hold the menu buttons.
		return (ViewGroup) ((ViewGroup) row).getChildAt(1);
	}
}
