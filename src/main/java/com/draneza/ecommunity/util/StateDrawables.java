/*
 * Builds StateListDrawables for common buttons. Most methods hand BitmapUtil.createStateDrawable a
 * pair of normal and pressed drawable resources, and the disabled button is built from color
 * strings instead.
 */
package com.draneza.ecommunity.util;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

import com.draneza.ecommunity.R;

/**
 * 获取常用的{@link StateListDrawable}
 */
public class StateDrawables {

	/**
	 * 地图按钮
	 */
	public static StateListDrawable getMapButtonDrawable(Context context) {
		return BitmapUtil.createStateDrawable(context, R.drawable.icon_to_map_normal, R.drawable.icon_to_map_pressed);
	}

	/**
	 * 搜索按钮
	 */
	public static StateListDrawable getSearchButtonDrawable(Context context) {
		return BitmapUtil.createStateDrawable(context, R.drawable.icon_top_right_search_normal,
				R.drawable.icon_top_right_search_pressed);
	}

	/**
	 * 购物车按钮
	 */
	public static StateListDrawable getCartButtonDrawable(Context context) {
		return BitmapUtil.createStateDrawable(context, R.drawable.icon_top_right_shopping_car_normal,
				R.drawable.icon_top_right_shopping_car_pressed);
	}

	/**
	 * 禁用按钮
	 */
	public static StateListDrawable getDisabledButtonDrawable(Context context) {
		// The same gray color is passed for all three states, so the disabled button looks the
		// same whether pressed or not.
		return BitmapUtil.createStateDrawable("#bdbdbd", "#bdbdbd", "#bdbdbd", 0, 0);
	}

	/**
	 * 发布按钮
	 */
	public static StateListDrawable getPublishButtonDrawable(Context context) {
		return BitmapUtil.createStateDrawable(context, R.drawable.icon_publish_normal, R.drawable.icon_publish_pressed);
	}

}
