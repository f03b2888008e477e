/*
 * Receives bitmaps loaded by BitmapCache for ImageBucketAdapter rows and shows each one only when
 * the row's ImageView still carries the same path tag. Otherwise it logs under the adapter's tag.
 */
package com.draneza.ecommunity.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.draneza.ecommunity.util.BitmapCache;

class BucketImageCallback implements BitmapCache.ImageLoadCallback{
	
	final ImageBucketAdapter adapter;
	BucketImageCallback(ImageBucketAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
		if (imageView == null || bitmap == null) {
			Log.e(adapter.logTag, "callback, bmp null");
			return;
		}
		String path = (String) params[0];
		// A recycled row gets a new path tag, so a late result for the bucket it showed before is
		// dropped here.
		if ((path != null) && path.equals((String) imageView.getTag())) {
			imageView.setImageBitmap(bitmap);
		} else {
			Log.e(adapter.logTag, "callback, bmp not match");
		}
	}
}
