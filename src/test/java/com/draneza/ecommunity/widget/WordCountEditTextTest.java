/*
 * Builds the word-count field from attributes with a limit of 5 and a hint, then types into its
 * inner EditText to check the remaining-count label and the cut applied past the limit.
 */
package com.draneza.ecommunity.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.TextView;

import com.draneza.ecommunity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ASCII counts half, other chars one, rounded; past maxcount the chars before the cursor go. */
@RunWith(RobolectricTestRunner.class)
public class WordCountEditTextTest {

	@Test
	public void typingPastTheLimitIsCutAndCounterShowsLeft() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.maxcount, "5")
				.addAttribute(R.attr.hint, "请输入").build();
		WordCountEditText view = new WordCountEditText(activity, attrs);
		TextView counter = (TextView) view.findViewById(R.id.wordCount);
		assertEquals("5/5", counter.getText().toString());
		assertEquals("请输入", view.editText.getHint().toString());

		// 报修 counts 2 and each of a and b counts half, so 3 are used and 2 are left.
		view.editText.append("报修ab");
		assertEquals("报修ab", view.getText());
		assertEquals("2/5", counter.getText().toString());

		// Adding 水管漏水 would bring the count to 7; the text is cut to 报修ab水管, exactly 5, which
		// leaves 0.
		view.editText.append("水管漏水");
		assertEquals("报修ab水管", view.getContent());
		assertEquals("0/5", counter.getText().toString());
	}
}
