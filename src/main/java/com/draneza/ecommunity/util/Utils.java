/*
 * Static helpers that forward to ViewUtil. numberFormat passes only the length of decimals, so any
 * two-character string, such as "00" or "##", gives two decimal places.
 */
package com.draneza.ecommunity.util;

import android.app.Activity;
import android.widget.ListView;

/**
 * {@link ViewUtil}的旧名字
 */
public class Utils {

	public static boolean isFastDoubleClick() {
		return ViewUtil.isFastClick();
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ViewUtil.fitListViewHeight(listView);
	}

	public static int getStatusHeight(Activity activity) {
		return ViewUtil.getStatusBarHeight(activity);
	}

	/**
	 * 保留小数：decimals中的字符数即小数位数，如(12.5, "00")得到"12.50"
	 */
	public static String numberFormat(double value, String decimals) {
		return ViewUtil.formatNumber(value, decimals.length());
	}
}
