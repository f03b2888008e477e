/*
 * A deferred task that calls setFrame on the owner's drag image view with a stored frame. It uses
 * the first four array entries in order.
 */
package com.draneza.ecommunity.widget;

class DragFrameRunnable implements Runnable{
	
	final DragImageView.FrameAnimator owner;
	private final Integer[] frame;

	DragFrameRunnable(DragImageView.FrameAnimator owner, Integer[] frame) {
		this.owner =owner;
		this.frame = frame;
	}

	@Override
	public void run() {
		owner.dragImageView.setFrame(frame[0], frame[1], frame[2], frame[3]);
		
	}
	
}
