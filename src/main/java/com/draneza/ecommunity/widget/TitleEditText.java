/*
 * A horizontal form row made of a title, an input field and an optional unit label, inflated from
 * a layout. The XML constructor reads the title, hint, left padding, input type, enabled state and
 * maximum length. After that, each getter and setter forwards to the same inner EditText, title
 * view or unit view, and several names are plain aliases of one another.
 */
package com.draneza.ecommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;

/**
 * 左边标题、右边输入框的表单项，可带单位
 */
public class TitleEditText extends LinearLayout {

	private TextView titleView;
	private EditText editText;
	private TextView unitView;

	public TitleEditText(Context context) {
		super(context);
		// This constructor reads no attributes, so the row keeps the layout's defaults.
		initView(context);
	}

	public TitleEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleEditText);
		editText.setHint(a.getString(R.styleable.TitleEditText_hintInfo));
		titleView.setText(a.getString(R.styleable.TitleEditText_title));
		// Only the left padding can be overridden; without the attribute it keeps the field's
		// current value.
		editText.setPadding(a.getDimensionPixelSize(R.styleable.TitleEditText_leftPadding, editText.getPaddingLeft()),
				editText.getPaddingTop(), editText.getPaddingRight(), editText.getPaddingBottom());
		// inputType and length are applied only when present, so the default 0 passed to getInt is
		// never used.
		if (a.hasValue(R.styleable.TitleEditText_inputType)) {
			editText.setInputType(a.getInt(R.styleable.TitleEditText_inputType, 0));
		}
		// Goes through the overriding setEnabled, so the inner field follows.
		setEnabled(a.getBoolean(R.styleable.TitleEditText_enabled, true));
		if (a.hasValue(R.styleable.TitleEditText_length)) {
			setMaxLength(a.getInt(R.styleable.TitleEditText_length, 0));
		}
		a.recycle();
	}

	private void initView(Context context) {
		setOrientation(HORIZONTAL);
		// Attached to this layout, so the inflated children become its own children before the
		// lookups below.
		LayoutInflater.from(context).inflate(R.layout.widget_title_edit_text, this, true);
		titleView = (TextView) findViewById(R.id.tv_1);
		editText = (EditText) findViewById(R.id.user_edit);
		unitView = (TextView) findViewById(R.id.right_tv);
	}

	/** 输入框的内容 */
	public String getText() {
		return editText.getText().toString();
	}

	public String getInputText() {
		return getText();
	}

	public String getContent() {
		return getText();
	}

	public void setText(CharSequence text) {
		editText.setText(text);
	}

	public void setValue(CharSequence text) {
		setText(text);
	}

	public void setEditText(CharSequence text) {
		setText(text);
	}

	public void setInputText(CharSequence text) {
		setText(text);
	}

	public void setContentText(CharSequence text) {
		setText(text);
	}

	/** 左边的标题 */
	public void setLabel(CharSequence label) {
		titleView.setText(label);
	}

	public void setTitleText(CharSequence label) {
		setLabel(label);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Disabling the row also disables the field, so nothing can be typed into it.
		super.setEnabled(enabled);
		editText.setEnabled(enabled);
	}

	public void setMaxLength(int length) {
		// Replaces every filter on the field. E.g. setMaxLength(11) stops input at 11 characters,
		// and 0 blocks input altogether.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
	}

	public void addTextWatcher(TextWatcher watcher) {
		// Watchers go onto the inner field, and removeTextChangedListener removes them from the
		// same field.
		editText.addTextChangedListener(watcher);
	}

	public void addTextChangedListener(TextWatcher watcher) {
		addTextWatcher(watcher);
	}

	public void removeTextChangedListener(TextWatcher watcher) {
		editText.removeTextChangedListener(watcher);
	}

	public int getSelectionStart() {
		return editText.getSelectionStart();
	}

	public int getSelectionEnd() {
		return editText.getSelectionEnd();
	}

	public void setSelection(int index) {
		editText.setSelection(index);
	}

	/**
	 * 输入框右边显示单位
	 */
	public void setUnit(String unit, int color, View.OnClickListener listener) {
		// color is a resolved colour value, not a resource id. The listener is attached to the
		// unit label.
		unitView.setVisibility(View.VISIBLE);
		unitView.setText(unit);
		unitView.setTextColor(color);
		unitView.setOnClickListener(listener);
	}

	/**
	 * 输入框不再弹出键盘，点击交给listener（例如弹出选择框）
	 */
	public void setOnInputClickListener(View.OnClickListener listener) {
		// With focus turned off, a tap does not open the keyboard and only runs the listener.
		editText.setFocusable(false);
		editText.setOnClickListener(listener);
	}

	public void setOnBtnClickListener(View.OnClickListener listener) {
		setOnInputClickListener(listener);
	}
}
