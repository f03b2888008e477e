/*
 * ScrollView that reports its vertical scroll offset to an optional listener while the finger
 * moves. On release it sends an empty message, delayed by one millisecond, to a ScrollCheckHandler
 * created with this view.
 */
package com.draneza.ecommunity.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

@SuppressLint("HandlerLeak")
public class MyScrollView extends ScrollView {

	Handler handler = new ScrollCheckHandler(this);
	int scrollY;
	ScrollListener scrollListener;
	int imagePixel;

	public MyScrollView(Context context) {
		this(context, null);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public int getImagePixel() {
		return imagePixel;
	}

	/**
	 * Returns this so the call can be chained.
	 */
	public MyScrollView setImagePixel(int imagePixel) {
		this.imagePixel = imagePixel;
		return this;
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (scrollListener != null) {
				// scrollY is stored only when a listener is set, so without one the field keeps
				// its old value.
				this.scrollY = getScrollY();
				scrollListener.onScrolled(scrollY);
			}
			break;
		case MotionEvent.ACTION_UP:
			handler.sendMessageDelayed(handler.obtainMessage(), 1);
			break;
		}
		return super.onTouchEvent(ev);
	}

	public interface ScrollListener {
		void onScrolled(int scrollY);
	}

}
