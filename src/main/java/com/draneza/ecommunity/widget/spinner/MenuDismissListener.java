/*
 * Restores a DownMenuItem header to its closed look whenever its popup is dismissed, whether by a
 * header tap, an outside touch or a row pick.
 */
package com.draneza.ecommunity.widget.spinner;

import android.widget.PopupWindow;

import com.draneza.ecommunity.R;

/**
 * 菜单消失监听
 *
 */
class MenuDismissListener implements PopupWindow.OnDismissListener {

	final DownMenuItem owner;

	MenuDismissListener(DownMenuItem item) {
		owner = item;
	}

	@Override
	public void onDismiss() {
		// 图标恢复收起状态;
		owner.stateIcon.setImageDrawable(owner.arrowNormal);
		//标题恢复常规颜色;
		owner.titleView.setTextColor(owner.context.getResources().getColor(R.color.body));
	}
}
