/*
 * Returns the owning gesture lock view to an undrawn state and lets drawing start again.
 * postInvalidate allows this to run from a posted task.
 */
package com.draneza.ecommunity.widget;

class GestureResetRunnable implements Runnable{
	
	final GestureLockView owner;

	GestureResetRunnable(GestureLockView gestureLockView) {
		this.owner = gestureLockView;
	}

	@Override
	public void run() {
		owner.lastIndex = owner.currentIndex = 0;//首先重置所有点
		for (int i = 0; i < owner.cells.length; i++) {
			owner.cells[i].setSelected(false);
		}
		owner.path.clear();
		owner.gestureHelper.reset();
		owner.canDraw = true;
		owner.postInvalidate();
	}

}
