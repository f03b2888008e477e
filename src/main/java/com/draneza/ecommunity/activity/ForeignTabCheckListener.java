/*
 * Moves the ViewPager when a tab is checked: the left tab shows page 0 and the right tab page 1,
 * and any other id is ignored.
 */
package com.draneza.ecommunity.activity;

import android.widget.RadioGroup;

import com.draneza.ecommunity.R;

/**
 * 标签切换监听
 * 
 */
class ForeignTabCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final ForeignApartmentActivity activity;

	ForeignTabCheckListener(ForeignApartmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.btn_left:
			activity.viewPager.setCurrentItem(0);
			break;
		case R.id.btn_right:
			activity.viewPager.setCurrentItem(1);
			break;
		}
	}
}
