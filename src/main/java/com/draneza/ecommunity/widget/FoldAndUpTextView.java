/*
 * Shows text that is cut to three lines with an unfold label and arrow once it runs longer, and
 * the label then switches between expanded and collapsed. setContent stores the text, marks it
 * expanded and clears needsLayoutCheck. The next onLayout either hides the label for short text or
 * posts a FoldToggleTask that flips the state. A click only clears the flag and requests layout,
 * so every flip goes through onLayout and the posted task.
 */
package com.draneza.ecommunity.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;

public class FoldAndUpTextView extends LinearLayout implements View.OnClickListener {

	private static final int STATE_NONE = 0;
	private static final int STATE_COLLAPSED = 1;
	private static final int STATE_EXPANDED = 2;
	private static final int MAX_COLLAPSED_LINES = 3;

	private TextView contentView;
	private TextView toggleView;
	private int foldState;
	private String unfoldText;
	private String foldText;
	private Drawable unfoldIcon;
	private Drawable foldIcon;
	private boolean needsLayoutCheck;

	public FoldAndUpTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = inflate(context, R.layout.widget_fold_and_up_textview, this);
		view.setPadding(0, -1, 0, 0);
		contentView = (TextView) view.findViewById(R.id.desc_tv);
		toggleView = (TextView) view.findViewById(R.id.desc_op_tv);
		toggleView.setOnClickListener(this);

		foldText = context.getString(R.string.fold);
		unfoldText = context.getString(R.string.unfold);

		// setCompoundDrawables draws with the drawable's own bounds, so they are fixed here at the
		// minimum size; without this the arrows would have empty bounds.
		foldIcon = getResources().getDrawable(R.drawable.arrow_up_blue);
		foldIcon.setBounds(0, 0, foldIcon.getMinimumWidth(), foldIcon.getMinimumHeight());

		unfoldIcon = getResources().getDrawable(R.drawable.arrow_down_blue);
		unfoldIcon.setBounds(0, 0, unfoldIcon.getMinimumWidth(), unfoldIcon.getMinimumHeight());

	}

	public FoldAndUpTextView(Context context) {
		this(context, null);
	}

	public final void setContent(CharSequence content) {
		contentView.setText(content, TextView.BufferType.NORMAL);
		foldState = STATE_EXPANDED;
		needsLayoutCheck = false;
		requestLayout();
	}

	@Override
	public void onClick(View v) {
		needsLayoutCheck = false;
		requestLayout();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The flag limits the check to one pass per setContent or click. Later layouts leave the
		// state alone until the flag is cleared again.
		if (!needsLayoutCheck) {
			needsLayoutCheck = true;
			if (contentView.getLineCount() <= MAX_COLLAPSED_LINES) {
				foldState = STATE_NONE;
				toggleView.setVisibility(GONE);
				contentView.setMaxLines(4);
			} else {
				// Posted so that maxLines and visibility change after this layout pass rather than
				// inside it. Example: five lines after setContent are in the expanded state, so
				// the task cuts them to three, shows the unfold label and sets the state to
				// collapsed.
				post(new FoldToggleTask());
			}
		}
	}

	class FoldToggleTask implements Runnable {
		@Override
		public void run() {
			if (foldState == STATE_EXPANDED) {
				contentView.setMaxLines(MAX_COLLAPSED_LINES);
				toggleView.setVisibility(VISIBLE);
				toggleView.setText(unfoldText);
				toggleView.setCompoundDrawables(null, null, unfoldIcon, null);
				foldState = STATE_COLLAPSED;
			} else if (foldState == STATE_COLLAPSED) {
				contentView.setMaxLines(Integer.MAX_VALUE);
				toggleView.setVisibility(VISIBLE);
				toggleView.setText(foldText);
				toggleView.setCompoundDrawables(null, null, foldIcon, null);
				foldState = STATE_EXPANDED;
			}
		}
	}
}
