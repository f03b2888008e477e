/*
 * Lays a side bar of 27 letters over 270 px and touches it at set heights. The test checks that
 * the listener and the overlay text view get each new letter once, and that lifting the finger
 * hides the overlay. A second test checks that the character parser spells Chinese without tones
 * and passes a digit through unchanged.
 */
package com.draneza.ecommunity.widget.sortlistview;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 27 letters (A–Z, #) over 270 px: letter i covers y 10·i to 10·i+10. */
@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

	@Test
	public void touchedLetterGoesToListenerAndOverlay() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SideBar sideBar = new SideBar(activity);
		TextView overlay = new TextView(activity);
		sideBar.setTextView(overlay);
		// The explicit layout sets the height the letter bands come from; at 270 px each band is
		// 10 px.
		sideBar.layout(0, 0, 30, 270);
		final List<String> letters = new ArrayList<String>();
		sideBar.setOnTouchingLetterChangedListener(letters::add);

		// y = 25 falls in band 2, which runs from 20 to 30, and band 2 is C.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 25, 0));
		assertEquals("C", letters.get(0));
		assertEquals("C", overlay.getText().toString());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// Moving within the same letter reports nothing new; the last band is "#".
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 28, 0));
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 265, 0));
		assertEquals(2, letters.size());
		assertEquals("#", letters.get(1));

		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 265, 0));
		// On UP the overlay becomes INVISIBLE, which keeps its space in the layout.
		assertEquals(View.INVISIBLE, overlay.getVisibility());
	}

	@Test
	public void characterParserSpellsChineseWithoutTones() {
		CharacterParser parser = new CharacterParser();
		assertEquals("beijing", parser.getSpelling("北京"));
		assertEquals("zhongguoyinhang1", parser.getPinyin("中国银行1"));
	}
}
