/*
 * Handles a row pick in a DownMenuItem popup by recording the selection, closing the popup and
 * reporting the key, the value and the default title.
 */
package com.draneza.ecommunity.widget.spinner;

import android.view.View;
import android.widget.AdapterView;

/**
 * 菜单选中条目监听
 *
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final DownMenuItem owner;

	MenuItemClickListener(DownMenuItem item) {
		owner = item;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 更新标题
		owner.titleView.setText(owner.keys.get(position));
		//标题显示:是当前选中的内容;
		owner.selectedIndex = position;
		//下拉框消失(默认:下拉框为选中的状态;)
		owner.popupWindow.dismiss();
		//监听对外公布;
		if(owner.selectListener != null) {
			// position indexes keys and values in the same order as the adapter's rows. The third
			// argument is the default title, not the picked one.
			owner.selectListener.onSelect(owner.keys.get(position), owner.values.get(position), owner.defaultTitle);
		}
	}
}
