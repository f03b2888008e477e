package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * Stand-in for xUtils 2's BitmapUtils (not served by Maven Central): loads the image at a URI
 * with Glide (served) and hands the bitmap, or the failure, to the callback. Call on the main
 * thread.
 */
public class BitmapUtils {
	private final Context context;
	private final BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
		Glide.with(context).load(uri).asBitmap().into(new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				// Always reports URI as the source, even when Glide answered from its cache;
				// xUtils 2 reports MEMORY_CACHE or DISK_CACHE for cached images.
				callBack.onLoadCompleted(container, uri, resource, displayConfig, BitmapLoadFrom.URI);
			}

			@Override
			public void onLoadFailed(Exception e, Drawable errorDrawable) {
				callBack.onLoadFailed(container, uri, errorDrawable);
			}
		});
	}
}
