/*
 * Puts a loaded bitmap into a grid ImageView only when it still belongs there, and logs under the
 * adapter's class name otherwise.
 */
package com.draneza.ecommunity.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.draneza.ecommunity.util.BitmapCache;

class GridImageLoadCallback implements BitmapCache.ImageLoadCallback {

    final ImageSelectAdapter adapter;

    GridImageLoadCallback(ImageSelectAdapter imageSelectAdapter) {
        this.adapter = imageSelectAdapter;
    }

    @Override
    public void onBitmapLoaded(ImageView iv, Bitmap bmp, Object... params) {
        if (iv != null && bmp != null) {
            String path = (String) params[0];
            // getView tags each ImageView with its image path; once a recycled view has been
            // tagged for another item, the first extra parameter no longer matches and the late
            // bitmap is dropped.
            if (path != null && path.equals((String) iv.getTag())) {
                iv.setImageBitmap(bmp);
            } else {
                Log.e(adapter.simpleName, "callback, bmp not match");
            }

        } else {
            Log.e(adapter.simpleName, "callback, bmp null");
        }
    }

}
