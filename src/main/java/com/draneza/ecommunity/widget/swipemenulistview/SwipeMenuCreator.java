/*
 * Callback that fills each new SwipeMenu with its buttons.
 */
package com.draneza.ecommunity.widget.swipemenulistview;

/**
 * 按条目的类型（menu.getViewType()）往菜单里加按钮
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
