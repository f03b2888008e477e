/*
 * A row with a title and a value text, inflated from a layout. The title is set once, from the
 * titleValue attribute, and every getter and setter here, whatever its name, reads or writes the
 * value text.
 */
package com.draneza.ecommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;

/**
 * 左边标题、右边选中值和箭头的选择按钮，点击由调用方处理
 */
public class TitleSpinnerBtn extends LinearLayout {

	private TextView titleView;
	private TextView valueView;

	public TitleSpinnerBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.widget_spinner_btn, this, true);
		titleView = (TextView) findViewById(R.id.tv_2);
		valueView = (TextView) findViewById(R.id.value);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleSpinnerBtn);
		// A missing attribute leaves the title empty.
		titleView.setText(a.getString(R.styleable.TitleSpinnerBtn_titleValue));
		a.recycle();
	}

	/** 选中的值 */
	public void setText(CharSequence text) {
		valueView.setText(text);
	}

	public String getText() {
		// Returns the value shown, not the title.
		return valueView.getText().toString();
	}

	public void setValue(CharSequence text) {
		setText(text);
	}

	public String getValue() {
		return getText();
	}

	public void setContent(CharSequence text) {
		setText(text);
	}

	public String getContent() {
		return getText();
	}

	public String getSelectedValue() {
		return getText();
	}

	public void setSelectedText(CharSequence text) {
		setText(text);
	}

	public void setTitle(CharSequence text) {
		setText(text);
	}
}
