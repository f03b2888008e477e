/*
 * A multi-line input with a counter. maxCount comes from XML, and the initial text is set before
 * textWatcher is attached. setLeftCount writes maxCount minus calculateLength in the form
 * "left/max".
 */
package com.draneza.ecommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;

/**
 * 多行输入框，右下角显示“剩余字数/最大字数”，超出部分由WordCountWatcher删掉
 */
public class WordCountEditText extends LinearLayout {

	EditText editText;
	private TextView countView;
	/**
	 * The default when the maxcount attribute is absent.
	 */
	int maxCount = 140;
	TextWatcher textWatcher = new WordCountWatcher(this);

	public WordCountEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.widget_word_count, this, true);
		editText = (EditText) findViewById(R.id.user_edit);
		countView = (TextView) findViewById(R.id.wordCount);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WordCountEditText);
		maxCount = a.getInt(R.styleable.WordCountEditText_maxcount, maxCount);
		if (a.hasValue(R.styleable.WordCountEditText_background)) {
			editText.setBackgroundResource(a.getResourceId(R.styleable.WordCountEditText_background, 0));
		}
		editText.setHint(a.getString(R.styleable.WordCountEditText_hint));
		String text = a.getString(R.styleable.WordCountEditText_text);
		a.recycle();
		// The text is set before the watcher is added, so the watcher never sees it; setLeftCount
		// then shows the count for it.
		editText.setText(text);
		editText.setSelection(editText.length());
		editText.addTextChangedListener(textWatcher);
		setLeftCount(editText);
	}

	public String getText() {
		return editText.getText().toString();
	}

	public String getContent() {
		return getText();
	}

	/**
	 * 字数：ASCII字符（1到126）算半个，其他算一个，四舍五入
	 */
	long calculateLength(String text) {
		double len = 0;
		for (int i = 0; i < text.length(); i++) {
			int c = text.charAt(i);
			// Char 0, and any char from 127 up, counts as a whole one; this includes each half of
			// a surrogate pair.
			if (c > 0 && c < 127) {
				len += 0.5;
			} else {
				len++;
			}
		}
		// E.g. "abc" totals 1.5 and rounds to 2, while "ab中" is exactly 2.
		return Math.round(len);
	}

	/** 显示剩余字数 */
	void setLeftCount(EditText editText) {
		// E.g. maxCount 140 with 276 ASCII chars (138) shows "2/140". Over the limit, the left
		// part goes negative.
		countView.setText((maxCount - calculateLength(editText.getText().toString())) + "/" + maxCount);
	}
}
