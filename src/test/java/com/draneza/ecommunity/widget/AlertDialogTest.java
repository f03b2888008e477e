/*
 * Checks that an alert dialog given empty title and button texts falls back to its default
 * resource strings. It also checks that both buttons show with the divider line between them, and
 * that the positive button runs its listener and then dismisses the dialog.
 */
package com.draneza.ecommunity.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draneza.ecommunity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The resource pipeline: the dialog inflates its layout and strings by the ids R.java gives them. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {

	@Test
	public void twoButtonsShowAndPositiveDismisses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the lambda set the flag, since captured locals must be
		// effectively final.
		boolean[] clicked = {false};
		new AlertDialog(activity).create().setTitle("").setMessage("m")
				.setNegativeButton("", null).setPositiveButton("", v -> clicked[0] = true).show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
		assertEquals("取消", ((Button) dialog.findViewById(R.id.btn_neg)).getText().toString());
		// With both buttons set, the divider between them must be visible.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_line).getVisibility());
		Button positive = dialog.findViewById(R.id.btn_pos);
		assertEquals("确定", positive.getText().toString());
		positive.performClick();
		assertTrue(clicked[0]);
		assertTrue(!dialog.isShowing());
	}
}
