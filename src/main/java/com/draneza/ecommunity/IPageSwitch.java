/*
 * Callback contract for screens that swap their layout by a numeric code and show a message.
 */
package com.draneza.ecommunity;

/**
 * 页面切换：按code切换到对应的布局（如303030错误页），msg为要显示的提示
 */
public interface IPageSwitch {
	public void switchLayout(int code, String msg);
}
