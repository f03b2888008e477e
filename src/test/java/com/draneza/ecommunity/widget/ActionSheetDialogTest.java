/*
 * Drives the action sheet dialog under Robolectric. Each test builds it on a live activity, adds
 * items, shows it, then reads the shown dialog back through ShadowDialog to check the title, the
 * item order and the one-based index handed to click listeners. The second test covers a sheet
 * with no title, the index of the last item, and the cancel button, which closes the sheet without
 * calling any item listener.
 */
package com.draneza.ecommunity.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Screens add items in list order and read list.get(which - 1) on click. */
@RunWith(RobolectricTestRunner.class)
public class ActionSheetDialogTest {

	@Test
	public void itemsKeepOrderAndReportOneBasedIndex() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> rooms = new ArrayList<String>();
		rooms.add("1栋101");
		rooms.add("2栋202");
		rooms.add("3栋303");
		final List<String> picked = new ArrayList<String>();
		ActionSheetDialog sheet = new ActionSheetDialog(activity).builder().setTitle("请选择").setCancelable(true)
				.setCanceledOnTouchOutside(true);
		for (final String room : rooms) {
			// which starts at 1, so which - 1 maps back into rooms; a zero-based callback would
			// pick the next room, or overrun the list on the last one.
			sheet.addSheetItem(room, ActionSheetDialog.SheetItemColor.Blue, which -> picked.add(rooms.get(which - 1)));
		}
		sheet.addItem("删除", ActionSheetDialog.SheetItemColor.Red, which -> picked.add("delete " + which));
		sheet.show();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("请选择", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
		LinearLayout content = (LinearLayout) dialog.findViewById(R.id.lLayout_content);
		// Three rooms plus the delete item make four children, so the title and cancel views must
		// sit outside lLayout_content.
		assertEquals(4, content.getChildCount());
		for (int i = 0; i < rooms.size(); i++) {
			assertEquals(rooms.get(i), ((TextView) content.getChildAt(i)).getText().toString());
		}
		// Child 1 is the second room, reported as which = 2, so rooms.get(1), 2栋202, lands in
		// picked; the same click must also dismiss the dialog.
		content.getChildAt(1).performClick();
		assertEquals("2栋202", picked.get(0));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void lastItemIndexAndCancelCallsNothing() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Integer> clicks = new ArrayList<Integer>();
		// Built with create() and no setTitle, so the title view is expected to stay GONE.
		ActionSheetDialog sheet = new ActionSheetDialog(activity).create();
		sheet.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, clicks::add);
		sheet.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, clicks::add);
		sheet.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.txt_title).getVisibility());
		((LinearLayout) dialog.findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
		// The second of two items reports 2, the item count itself, so indexes run from 1 to n.
		assertEquals(Integer.valueOf(2), clicks.get(0));

		sheet = new ActionSheetDialog(activity).init();
		sheet.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, clicks::add);
		sheet.show();
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.txt_cancel).performClick();
		assertFalse(dialog.isShowing());
		// Only the earlier click is recorded, because cancel reaches no item listener.
		assertEquals(1, clicks.size());
	}
}
