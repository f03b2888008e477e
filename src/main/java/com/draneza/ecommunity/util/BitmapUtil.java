/*
 * Bitmap helpers. loadBitmap decodes a file in two passes: it first reads only the bounds to pick
 * a power-of-two sample size, then decodes at that size. encodeImage and toBase64 turn a bitmap or
 * a file into JPEG Base64 text. The remaining methods decode resources, draw drawables into
 * bitmaps, look up drawables by field name and build pressed/normal StateListDrawables. Several
 * methods are other names that forward to one implementation.
 */
package com.draneza.ecommunity.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具类：读取、缩放、Base64编码（上传用）以及状态背景
 */
public class BitmapUtil {

	/** 从文件读图时长边不超过此像素，避免大图占满内存 */
	private static final int MAX_SIDE = 1024;
	/** 上传时JPEG的压缩质量 */
	private static final int JPEG_QUALITY = 80;

	/**
	 * 按采样率读取本地图片，长边不超过{@value #MAX_SIDE}
	 * 
	 * @return 文件不存在或无法解码时为null
	 */
	public static Bitmap loadBitmap(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without allocating
		// pixels.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Integer division decides the sample. A 3000x2000 image gives 3000, 1500, then 750, so
		// sample is 4 and the result is about 750x500. A 2048-wide image stops at sample 2,
		// because 1024 is not greater than MAX_SIDE.
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 图片压缩为JPEG后的Base64字符串，bitmap为null时为空串 */
	public static String encodeImage(Bitmap bitmap) {
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// NO_WRAP keeps the Base64 text on one line with no line breaks.
		bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** 本地图片文件的Base64字符串（先缩放再压缩） */
	public static String toBase64(String path) {
		// The file is downscaled by loadBitmap before compression. A file that cannot be decoded
		// yields an empty string, not null.
		return encodeImage(loadBitmap(path));
	}

	public static String encodeImage(String path) {
		return toBase64(path);
	}

	public static Bitmap decodeResource(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static Bitmap loadBitmap(Context context, int resId) {
		return decodeResource(context, resId);
	}

	public static Bitmap readBitmap(Context context, int resId) {
		return decodeResource(context, resId);
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			// A BitmapDrawable's own bitmap is returned directly without drawing.
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables without an intrinsic size report -1 or 0, so the size is raised to at least
		// 1x1; createBitmap rejects sizes below 1.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 按名字取资源图片
	 * 
	 * @param drawableClass
	 *            R.drawable.class
	 * @return 没有该名字的资源时为null
	 */
	public static Drawable getDrawableByName(Context context, Class<?> drawableClass, String name) {
		try {
			// The id is read by reflection from the public static field called name. An unknown
			// name throws NoSuchFieldException, which is logged and turned into null.
			int resId = drawableClass.getField(name).getInt(null);
			return context.getResources().getDrawable(resId);
		} catch (Exception e) {
			Logger.error(e);
			return null;
		}
	}

	/** 普通和按下两种状态的图片 */
	public static StateListDrawable createStateDrawable(Context context, int normalResId, int pressedResId) {
		StateListDrawable drawable = new StateListDrawable();
		// Pressed is added first because StateListDrawable uses the first matching state set. The
		// empty set matches every state, so adding it first would hide the pressed image.
		drawable.addState(new int[] { android.R.attr.state_pressed },
				context.getResources().getDrawable(pressedResId));
		drawable.addState(new int[] {}, context.getResources().getDrawable(normalResId));
		return drawable;
	}

	/**
	 * 普通和按下两种状态的纯色圆角背景
	 * 
	 * @param normalColor
	 *            普通状态填充色，如"#bdbdbd"
	 * @param pressedColor
	 *            按下状态填充色
	 * @param strokeColor
	 *            描边颜色
	 * @param radius
	 *            圆角半径（px）
	 * @param strokeWidth
	 *            描边宽度（px），0为不描边
	 */
	public static StateListDrawable createStateDrawable(String normalColor, String pressedColor, String strokeColor,
			int radius, int strokeWidth) {
		StateListDrawable drawable = new StateListDrawable();
		// Same order as above: the pressed shape comes before the catch-all empty state.
		drawable.addState(new int[] { android.R.attr.state_pressed },
				createShape(pressedColor, strokeColor, radius, strokeWidth));
		drawable.addState(new int[] {}, createShape(normalColor, strokeColor, radius, strokeWidth));
		return drawable;
	}

	public static Drawable createStrokedBackground(String normalColor, String pressedColor, String strokeColor,
			int radius, int strokeWidth) {
		return createStateDrawable(normalColor, pressedColor, strokeColor, radius, strokeWidth);
	}

	private static GradientDrawable createShape(String fillColor, String strokeColor, int radius, int strokeWidth) {
		GradientDrawable shape = new GradientDrawable();
		// Color.parseColor throws IllegalArgumentException for text it cannot read, such as a
		// color value without its leading #.
		shape.setColor(Color.parseColor(fillColor));
		shape.setCornerRadius(radius);
		// strokeColor is parsed only when strokeWidth is positive, so it may be null when no
		// stroke is wanted.
		if (strokeWidth > 0) {
			shape.setStroke(strokeWidth, Color.parseColor(strokeColor));
		}
		return shape;
	}
}
