/*
 * A deferred task that finds the window position of the last visible row in the owner's second
 * list. It animates the image from its start location to that point, then marks the given index
 * selected in the first list's adapter.
 */
package com.draneza.ecommunity.widget;

import android.widget.ImageView;

import com.draneza.ecommunity.bean.FactBean;

class FactAnimRunnableA implements Runnable{
	
	final SettingFactView owner;

	private final ImageView image;

	private final int[] location;

	private final FactBean fact;

	private final int index;

	FactAnimRunnableA(SettingFactView settingFactView, ImageView image,
			int[] location, FactBean bean, int index) {
		this.owner = settingFactView;
		this.image = image;
		this.location = location;
		this.fact = bean;
		this.index = index;
	}

	@Override
	public void run() {
		try {
			int[] target = new int[2];
			// Last minus first visible position indexes the last attached child. When the list is
			// empty the child is null, and the catch skips everything quietly.
			owner.secondList.getChildAt(owner.secondList.getLastVisiblePosition() - owner.secondList.getFirstVisiblePosition()).getLocationInWindow(target);
			owner.animateFact(image, location, target, fact, owner.firstList);
			owner.firstAdapter.selectItem(index);
		} catch (Exception e) {
		}
	}
	
}
