/*
 * Raises the shopping cart activity's suppressCheckEvent flag whenever a finger goes down on the
 * view.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.view.MotionEvent;
import android.view.View;

class ActionDownTouchListener implements View.OnTouchListener {

	MyShoppingCartActivity	activity;

	public ActionDownTouchListener(MyShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.suppressCheckEvent = true;
		}
		// Returning false leaves the touch unconsumed, so the view's own click and check handling
		// still runs.
		return false;
	}

}
