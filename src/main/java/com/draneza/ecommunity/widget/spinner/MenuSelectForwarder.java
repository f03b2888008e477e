/*
 * Passes each DownMenuItem selection unchanged to the owning DoubleDefineDownMenu's listener,
 * which it reads when the event fires.
 */
package com.draneza.ecommunity.widget.spinner;

/**
 * 菜单选择转发器
 *
 */
class MenuSelectForwarder implements DownMenuItem.OnSelectListener {

	final DoubleDefineDownMenu menu;
	
	MenuSelectForwarder(DoubleDefineDownMenu downMenu) {
		menu = downMenu;
	}

	@Override
	public void onSelect(String tag, String value, String key) {
		// 通知接口更新
		if(menu.selectListener != null) {
			// The third parameter carries the item's default title.
			menu.selectListener.onSelect(tag, value, key);
		}
	}

}
