/*
 * Button that inflates widget_room_select_btn into itself and offers setters for its two text
 * views, a click hook and a way to hide the function line. Both constructors repeat the same
 * inflation and lookups, so a change to one must be copied to the other.
 */
package com.draneza.ecommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;

/**
 * 房间选择 自定义按钮
 */

public class RoomSelectBtn extends FrameLayout {

	private TextView textView;
	private View container;
	private TextView nameView;
	private View functionLine;

	public RoomSelectBtn(Context context, AttributeSet attr) {
		super(context, attr);
		LayoutInflater.from(context).inflate(R.layout.widget_room_select_btn, this, true);
		container = findViewById(R.id.btn_container);
		textView = (TextView) findViewById(R.id.text_view);
		nameView = (TextView) findViewById(R.id.name);
		functionLine = findViewById(R.id.function_line);
	}

	public RoomSelectBtn(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.widget_room_select_btn, this, true);
		container = findViewById(R.id.btn_container);
		textView = (TextView) findViewById(R.id.text_view);
		nameView = (TextView) findViewById(R.id.name);
		functionLine = findViewById(R.id.function_line);
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	public void setName(String name) {
		nameView.setText(name);
	}

	public String getText() {
		return textView.getText().toString();
	}

	public void setOnButtonClickListener(View.OnClickListener listener) {
		// The listener is set on the inner container, not on this view, so only taps within the
		// container fire it.
		container.setOnClickListener(listener);
	}

	public void hideFunctionLine() {
		// GONE rather than INVISIBLE, so the line no longer takes layout space.
		functionLine.setVisibility(View.GONE);
	}
}
