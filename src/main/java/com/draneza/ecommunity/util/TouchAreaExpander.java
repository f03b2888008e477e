/*
 * Enlarges a view's touchable area. When run, it enables the view, takes its hit rectangle in
 * parent coordinates and pushes each edge outward by the given pixels. It then installs a
 * TouchDelegate for that rectangle on the parent. ViewUtil.expandTouchArea posts it to the parent
 * so that it runs after layout.
 */
package com.draneza.ecommunity.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

class TouchAreaExpander implements Runnable{
	private final View target;
	private final int expandTop;
	private final int expandBottom;
	private final int expandLeft;
	private final int expandRight;
		
	TouchAreaExpander(View target,int expandTop,int expandBottom,int expandLeft,int expandRight) {
		this.target = target;
		this.expandTop = expandTop;
		this.expandBottom = expandBottom;
		this.expandLeft = expandLeft;
		this.expandRight = expandRight;
	}

	public void run() {
		Rect rect = new Rect();
		target.setEnabled(true);
		target.getHitRect(rect);
		rect.top -= expandTop;
		rect.bottom += expandBottom;
		rect.left -= expandLeft;
		rect.right += expandRight;
		TouchDelegate touchDelegate = new TouchDelegate(rect, target);
		// A View holds one TouchDelegate, so expanding a second child of the same parent replaces
		// the first child's delegate.
		if (View.class.isInstance(target.getParent())) {
			((View) target.getParent()).setTouchDelegate(touchDelegate);
		}
	}
}
