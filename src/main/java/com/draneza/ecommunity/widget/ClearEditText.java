/*
 * Shows a clear icon as the right compound drawable whenever the field has text, and empties the
 * field when a tap ends on that icon. The constructor picks the icon, onTextChanged shows or hides
 * it, and onTouchEvent treats a release inside the right drawable's strip as a clear.
 */
package com.draneza.ecommunity.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.draneza.ecommunity.R;

/**
 * 有内容时右边显示删除图标，点击图标清空内容
 */
public class ClearEditText extends EditText {

	private Drawable clearDrawable;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 2 of the compound drawables is the right one, so an icon set in XML wins over
		// R.drawable.icon_delete.
		clearDrawable = getCompoundDrawables()[2];
		if (clearDrawable == null) {
			clearDrawable = getResources().getDrawable(R.drawable.icon_delete);
		}
		// setCompoundDrawables draws drawables with the bounds they already have, so the bounds
		// must be set here.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
		setClearIconVisible(length() > 0);
	}

	/**
	 * 按下的位置落在删除图标上时清空
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The strip runs from where the right drawable area starts to the inner edge of the
			// right padding, so a tap inside the padding itself does not clear.
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
					&& event.getX() < (getWidth() - getPaddingRight());
			if (touchable) {
				setText("");
			}
		}
		// The event is still passed on, so focus and cursor handling happen even after a clear.
		return super.onTouchEvent(event);
	}

	void setClearIconVisible(boolean visible) {
		Drawable right = visible ? clearDrawable : null;
		// Keeps the left, top and bottom drawables and swaps only the right one.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

	public void setTextWatcher(TextWatcher watcher) {
		addTextChangedListener(watcher);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// 父类构造时也会调用，此时图标还没取到
		if (clearDrawable != null) {
			setClearIconVisible(text.length() > 0);
		}
	}

	public interface TextChangedListener {
		void onTextChanged(CharSequence s, int start, int before, int count);
	}
}
