/*
 * Keeps LeftAndRightOptionActivity's ViewPager in step with its two radio buttons: btn_left shows
 * page 0 and btn_right shows page 1. Any other checked id is ignored.
 */
package com.draneza.ecommunity.activity;

import android.widget.RadioGroup;

import com.draneza.ecommunity.R;

class LeftRightCheckedListener implements RadioGroup.OnCheckedChangeListener {
	LeftRightCheckedListener(LeftAndRightOptionActivity activity) {
		owner = activity;
	}

	private final LeftAndRightOptionActivity owner;

	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId) {
		switch (checkedId) {
		case R.id.btn_left:
			owner.viewPager.setCurrentItem(0);
			break;
		case R.id.btn_right:
			owner.viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
}
