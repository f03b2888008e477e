/*
 * Keeps decoded bitmaps in a map of soft references keyed by local path or URL, so the garbage
 * collector may reclaim them under memory pressure. cacheBitmap is how entries get in. loadBitmap
 * serves a live cached bitmap straight to the callback and ImageView; otherwise it blanks the view
 * and hands the work to a ThumbLoadThread built with this cache. decodeSampledBitmap opens the
 * file twice: once to read its size, once to decode it at a power-of-two reduction.
 */
package com.draneza.ecommunity.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity {

	/** 软引用图片缓存 */
	private HashMap<String, SoftReference<Bitmap>> softCache = new HashMap<String, SoftReference<Bitmap>>();
	public final String tag = getClass().getSimpleName();
	public Handler handler = new Handler();
	

	/**
	 * 将Bitmap放入缓存
	 * 
	 * @param url
	 * @param bmp
	 */
	public void cacheBitmap(String url, Bitmap bmp) {
		// Empty keys and null bitmaps are ignored, and a repeated key replaces the older entry.
		if (TextUtils.isEmpty(url) || bmp == null)
			return;
		SoftReference<Bitmap> sr = new SoftReference<Bitmap>(bmp);
		softCache.put(url, sr);
	}

	public interface ImageLoadCallback {
		/**
		 * 
		 * @param imageView
		 *            图片提要
		 * @param bmp
		 *            加载到的图片
		 * @param paths
		 *            图片路径
		 */
		public void onBitmapLoaded(ImageView imageView, Bitmap bmp,
				Object... paths);
	}

	/**
	 * 显示图片.先从缓存中查找,缓存中没有则启动线程异步加载
	 * 
	 * @param imageView
	 * @param path
	 *            图片提要
	 * @param url
	 *            图片地址
	 * @param callback
	 */
	public void loadBitmap(ImageView imageView, String path, String url,
			ImageLoadCallback callback) {
		// 如果缓存过就会从缓存中取出图片
		if (TextUtils.isEmpty(path) && TextUtils.isEmpty(url)) {
			Log.e(tag, "no paths pass in");
			return;
		}
		boolean isPathFile = false;
		// 缓存键：优先使用本地路径，否则使用地址
		String key = url;
		// A non-empty path always wins as the key, so the same image requested once by path and
		// once by URL gets two separate entries.
		if (!TextUtils.isEmpty(path)) {
			isPathFile = true;
			key = path;
		} else if (TextUtils.isEmpty(url)) {
			return;
		}
		Bitmap bitmap = null;
		if (softCache.containsKey(key)) {// 有缓存
			SoftReference<Bitmap> sr = softCache.get(key);
			bitmap = sr.get();
			// An entry can exist whose referent was already cleared; that case falls through to a
			// fresh load.
			if (null != bitmap) {
				if (callback != null)
					callback.onBitmapLoaded(imageView, bitmap, url);
				imageView.setImageBitmap(bitmap);
				Log.d(tag, "hit cache");
				return;
			}
		}
		// The view shows no image, rather than its previous one, while the thread runs.
		imageView.setImageBitmap(null);
		// 缓存中没有图片则启动线程异步加载图片
		new ThumbLoadThread(this, isPathFile, path, url, key, callback,
				imageView).start();// 放在线程类里
	}

	 public Bitmap decodeSampledBitmap(String path) throws IOException {
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			
			int scale = 0; 
			// Halves both sides until each fits within 256 pixels; for example, 1000x600 needs
			// scale 2 (250x150), giving inSampleSize 4.
			while ((options.outWidth >> scale > 256 || options.outHeight >> scale > 256)) {
		       scale++;
		    }
			in = new BufferedInputStream(new FileInputStream(new File(path)));
			options.inSampleSize = (int) Math.pow(2.0, scale);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
	 }
}
