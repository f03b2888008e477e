/*
 * Lays out a staggered grid whose four items are 300, 100, 100 and 100 tall. It checks that each
 * item goes to the column that is shortest at that moment, and that a tap on an item reports its
 * adapter position.
 */
package com.draneza.ecommunity.widget.staggeredgridview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Items go to the shortest column; a tap reports the item's position. */
@RunWith(RobolectricTestRunner.class)
public class StaggeredGridViewTest {

	@Test
	public void shortestColumnAndItemClick() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		StaggeredGridView grid = new StaggeredGridView(activity);
		activity.setContentView(grid);
		// a at 300 makes the left column the taller one, so b, c and d all go right, at tops 0,
		// 100 and 200.
		final int[] heights = { 300, 100, 100, 100 };
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c", "d" }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The text layout passed to the adapter is not used; a bare View with a fixed
				// height sets each item's size.
				View view = new View(parent.getContext());
				view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heights[position]));
				return view;
			}
		});
		final List<String> clicks = new ArrayList<String>();
		grid.setOnItemClickListener(new StaggeredGridView.OnItemClickListener() {
			@Override
			public void onItemClick(StaggeredGridView parent, View view, int position, long id) {
				clicks.add(parent.getAdapter().getItem(position) + "@" + position);
			}
		});
		shadowOf(Looper.getMainLooper()).idle();

		// The item views are expected in adapter order under the grid's first child, so child 3 is
		// d.
		ViewGroup columns = (ViewGroup) grid.getChildAt(0);
		// a fills the left column, so b, c and d stack in the right one.
		assertEquals(0, columns.getChildAt(0).getLeft());
		assertEquals(columns.getChildAt(1).getLeft(), columns.getChildAt(3).getLeft());
		assertEquals(200, columns.getChildAt(3).getTop());
		columns.getChildAt(3).performClick();
		assertEquals("[d@3]", clicks.toString());
	}
}
