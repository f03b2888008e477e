/*
 * Thin image helpers: readBitMap forwards to BitmapUtil.readBitmap, and bitmapToDrawable wraps a
 * bitmap in a BitmapDrawable.
 */
package com.draneza.ecommunity.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片读取与转换，读取见{@link BitmapUtil}
 */
public class ImageUtil {

	public static Bitmap readBitMap(Context context, int resId) {
		return BitmapUtil.readBitmap(context, resId);
	}

	/**
	 * The deprecated constructor takes no Resources, so the drawable does not take the screen
	 * density into account.
	 */
	@SuppressWarnings("deprecation")
	public static Drawable bitmapToDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}
}
