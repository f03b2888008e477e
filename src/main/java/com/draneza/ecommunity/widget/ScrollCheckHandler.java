package com.draneza.ecommunity.widget;

import android.os.Handler;
import android.os.Message;

class ScrollCheckHandler extends Handler {
	
	final MyScrollView owner;

	ScrollCheckHandler(MyScrollView myScrollView) {
		this.owner = myScrollView;
	}

	@Override 
	public void handleMessage(Message msg) {
		// Polls the scroll position, rescheduling after 1 ms while it keeps changing. A step that
		// jumps past imagePixel reports 1000 and returns after storing scrollY.
		int scrollY = owner.getScrollY();
		if (owner.scrollY != scrollY) {
			owner.handler.sendMessageDelayed(owner.handler.obtainMessage(), 1);
			if (owner.scrollListener != null) {
				if (owner.scrollY < owner.imagePixel && scrollY > owner.imagePixel) {
					owner.scrollListener.onScrolled(1000);
					owner.scrollY = scrollY;
					return;
				} else {
					owner.scrollListener.onScrolled(scrollY);
				}
			}
		}
		owner.scrollY = scrollY;
	}

}
