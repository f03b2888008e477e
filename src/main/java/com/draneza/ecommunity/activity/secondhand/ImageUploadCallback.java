/*
 * Adds each loaded bitmap to PhotoCache together with a "-1" path entry; PublishSubmitTask bounds
 * its upload loop by the size of paths.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.graphics.Bitmap;

import com.draneza.ecommunity.util.PhotoCache;
import com.draneza.ecommunity.util.net.ImageLoader;

class ImageUploadCallback extends ImageLoader.BitmapCallback {

	final PublishSecondHandActivity activity;

	ImageUploadCallback(PublishSecondHandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBitmapLoaded(Bitmap result) {
		PhotoCache.addBitmap(result);
		PhotoCache.paths.add("-1");
	}
}
