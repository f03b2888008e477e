/*
 * The mirror of FactAnimRunnableA: it targets the last visible row of the first list, animates the
 * fact out of the second list, and selects the index in the second adapter.
 */
package com.draneza.ecommunity.widget;

import android.widget.ImageView;

import com.draneza.ecommunity.bean.FactBean;

class FactAnimRunnableB implements Runnable{
	
	final SettingFactView owner;

	private final ImageView image;

	private final int[] location;

	private final FactBean fact;

	private final int index;

	FactAnimRunnableB(SettingFactView settingFactView, ImageView image,
			int[] location, FactBean bean, int index) {
		this.owner =settingFactView;
		this.image = image;
		this.location = location;
		this.fact = bean;
		this.index = index;
	}

	@Override
	public void run() {
		try {
			int[] target = new int[2];
			// On an empty first list getChildAt returns null, and the exception is swallowed, so
			// no animation or selection happens.
			owner.firstList.getChildAt(owner.firstList.getLastVisiblePosition() - owner.firstList.getFirstVisiblePosition()).getLocationInWindow(target);
			owner.animateFact(image, location, target, fact, owner.secondList);
			owner.secondAdapter.selectItem(index);
		} catch (Exception e) {
		}
	}

}
