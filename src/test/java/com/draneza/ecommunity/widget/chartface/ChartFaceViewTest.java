/*
 * Tests the emoji panel bound to an EditText and the parser that turns codes into images. A tap on
 * a grid cell inserts a bracketed code that is shown as one ImageSpan. The last cell of the grid
 * is a delete key, which removes a whole code at once, or a single character when no code is left.
 * parse leaves the text unchanged and adds spans only for codes it knows.
 */
package com.draneza.ecommunity.widget.chartface;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;

import com.draneza.ecommunity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Emoji travel as "[fNNN]" in the text and show as image spans. */
@RunWith(RobolectricTestRunner.class)
public class ChartFaceViewTest {

	@Test
	public void panelInsertsCodesAndDeleteRemovesAWholeEmoji() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ChartFaceView panel = new ChartFaceView(activity, Robolectric.buildAttributeSet().build());
		EditText input = new EditText(activity);
		panel.bindEditText(input);
		GridView grid = (GridView) panel.findViewById(R.id.user_grid_view);
		// The delete key is the last cell, so its position is the count minus one.
		int deleteKey = grid.getAdapter().getCount() - 1;

		input.append("好");
		// Position 0 inserts [f001] after the existing character.
		grid.performItemClick(null, 0, 0);
		assertEquals("好[f001]", input.getText().toString());
		assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
		grid.performItemClick(null, deleteKey, deleteKey);
		assertEquals("好", input.getText().toString());
		// With no code left, delete removes one character, here the 好.
		grid.performItemClick(null, deleteKey, deleteKey);
		assertEquals("", input.getText().toString());
	}

	@Test
	public void parseTurnsKnownCodesIntoImages() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Spanned spanned = EmojiParser.getInstance(activity).parse(activity, "[f002]赞[f999]");
		ImageSpan[] spans = spanned.getSpans(0, spanned.length(), ImageSpan.class);
		assertEquals(1, spans.length);
		// The known [f002] spans 0 to 6, all six characters; [f999] stays plain text, which is why
		// there is only one span.
		assertEquals(6, spanned.getSpanEnd(spans[0]));
		assertEquals("[f002]赞[f999]", spanned.toString());
	}
}
