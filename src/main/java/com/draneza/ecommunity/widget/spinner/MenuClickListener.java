/*
 * Toggles a DownMenuItem's popup on header taps, and when opening it switches the header to its
 * selected look.
 */
package com.draneza.ecommunity.widget.spinner;

import android.annotation.SuppressLint;
import android.view.View;

import com.draneza.ecommunity.R;

/**
 * 菜单点击监听
 *
 */
class MenuClickListener implements View.OnClickListener {

	final DownMenuItem owner;

	MenuClickListener(DownMenuItem item) {
		owner = item;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if(owner.popupWindow.isShowing()) {
			// Closing goes through dismiss, so MenuDismissListener restores the icon and the title
			// colour.
			owner.popupWindow.dismiss();
		} else {
			owner.showPopup(v);
			// 图标选中状态;
			if(owner.arrowSelected != null){
				// A null selected arrow leaves the current icon in place.
				owner.stateIcon.setImageDrawable(owner.arrowSelected);;
			}
			//标题选中状态;
			owner.titleView.setTextColor(owner.getResources().getColor(R.color.red));
		}
	}
}
