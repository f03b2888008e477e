/*
 * TextView that always reports itself focused and ignores focus changes, so a marquee set on it
 * keeps scrolling while another view holds focus.
 */
package com.draneza.ecommunity.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView {

	public MarqueeText(Context context) {
		super(context);
	}

	public MarqueeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean isFocused() {
		// 返回true，让TextView具有焦点，这样字符串才能用来滚动
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused,int direction, Rect previouslyFocusedRect) {
		// 不调用父类的该方法,TextView就不会失去焦点
	}

}
