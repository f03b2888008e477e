/*
 * Supplies images to Html.fromHtml from a map filled in advance. The constructor scans the task's
 * html for img src values and downloads each distinct address once; getDrawable only looks
 * addresses up.
 */
package com.draneza.ecommunity.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * html中img标签的图片
 * <p>
 * 构造时（HtmlLoadTask的后台线程）下载html里的全部图片；getDrawable在主线程由Html.fromHtml调用，只取已下载的图片。
 */
class HtmlImageGetter implements Html.ImageGetter {

	/**
	 * Group 1 captures a src value inside single or double quotes. Unquoted src values never
	 * match, so they are never downloaded and getDrawable returns null for them.
	 */
	private static final Pattern IMG_SRC = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"]",
			Pattern.CASE_INSENSITIVE);

	final HtmlLoadTask task;
	/** 图片地址到图片，下载失败的为null */
	private final Map<String, Drawable> drawables = new HashMap<String, Drawable>();

	HtmlImageGetter(HtmlLoadTask task) {
		this.task = task;
		Matcher matcher = IMG_SRC.matcher(task.html);
		while (matcher.find()) {
			String source = matcher.group(1);
			// containsKey is checked rather than get, so a failed download stored as null is not
			// retried when the address repeats.
			if (!drawables.containsKey(source)) {
				drawables.put(source, download(source));
			}
		}
	}

	/**
	 * @return 下载或解码失败时为null，该图片不显示
	 */
	@Override
	public Drawable getDrawable(String source) {
		return drawables.get(source);
	}

	private Drawable download(String source) {
		try {
			InputStream in = new URL(source).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null) {
				return null;
			}
			Drawable drawable = new BitmapDrawable(task.context.getResources(), bitmap);
			// Html.fromHtml sizes the image span from these bounds; a drawable with no bounds set
			// would show at zero size.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			return drawable;
		} catch (Exception e) {
			Logger.error(e);
			return null;
		}
	}
}
