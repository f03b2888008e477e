/*
 * Collects the buttons for one item view type; a SwipeMenuCreator fills it after checking
 * getViewType.
 */
package com.draneza.ecommunity.widget.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个条目左滑露出的菜单，每种条目类型一份
 */
public class SwipeMenu {

	private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();
	private final int viewType;

	public SwipeMenu(int viewType) {
		this.viewType = viewType;
	}

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		// Returns the live list, so callers can change the items directly.
		return menuItems;
	}

	public int getViewType() {
		return viewType;
	}
}
