/*
 * Converts between dp and px using the density from the context's display metrics, and reads the
 * screen size in pixels. dipToPx, dp2px and dpToPx are other names for dip2px.
 */
package com.draneza.ecommunity.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与dp、px换算
 */
public class DisplayUtil {

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/** dp转px，四舍五入 */
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds positive results to the nearest whole pixel.
		// Example: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
		return (int) (dp * getDisplayMetrics(context).density + 0.5f);
	}

	/** px转dp，四舍五入 */
	public static int px2dip(Context context, float px) {
		return (int) (px / getDisplayMetrics(context).density + 0.5f);
	}

	public static int dipToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int getScreenWidth(Context context) {
		return getDisplayMetrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return getDisplayMetrics(context).heightPixels;
	}
}
