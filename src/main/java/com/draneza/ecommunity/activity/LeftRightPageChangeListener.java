/*
 * Copies ViewPager page changes back onto the activity's radio group and shows or hides the second
 * top-right button. It is the reverse of the radio group's checked listener.
 */
package com.draneza.ecommunity.activity;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;

class LeftRightPageChangeListener implements ViewPager.OnPageChangeListener {
	LeftRightPageChangeListener(LeftAndRightOptionActivity activity) {
		owner = activity;
	}

	private final LeftAndRightOptionActivity owner;

	@Override
	public void onPageScrollStateChanged(final int state) {
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(final int position) {
		switch (position) {
		case 0:
			// On page 0 the button is shown only when the session's attention area has a non-empty
			// title. It is never hidden in this case, so it keeps whatever state it had before.
			if (!TextUtils.isEmpty(AppSession.getInstance().getAttentionArea().getTitle())) {
				owner.topRightSecondBtn.setVisibility(View.VISIBLE);
			}
			owner.radioGroup.check(R.id.btn_left);
			break;
		case 1:
			// Selecting page 1 always hides the button.
			owner.topRightSecondBtn.setVisibility(View.GONE);
			owner.radioGroup.check(R.id.btn_right);
			break;
		default:
			break;
		}
	}
}
