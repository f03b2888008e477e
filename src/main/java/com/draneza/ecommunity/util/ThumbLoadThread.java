/*
 * Background thread that decodes one thumbnail, stores it in BitmapCache under key, and then posts
 * an ImageSetRunnable to the cache's handler if a callback was given. When fromFile is set, the
 * local file is tried first and url is the fallback. Any decode failure leaves the placeholder
 * bitmap instead.
 */
package com.draneza.ecommunity.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.draneza.ecommunity.activity.PhotoActivity;

class ThumbLoadThread extends Thread {

    private final String key;
    private final String url;
    private final ImageView imageView;
    private final BitmapCache.ImageLoadCallback callback;
    private final boolean fromFile;
    private final String filePath;
    /**
     * Set only inside run and read by ImageSetRunnable once it has been posted.
     */
    Bitmap bitmap;
    final BitmapCache cache;

    ThumbLoadThread(BitmapCache cache, boolean fromFile, String filePath, String url, String key,
            BitmapCache.ImageLoadCallback callback, ImageView imageView) {
        this.cache = cache;
        this.fromFile = fromFile;
        this.filePath = filePath;
        this.url = url;
        this.key = key;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try {
            if (fromFile) {
                bitmap = BitmapFactory.decodeFile(filePath);
                // decodeFile returned null, for example for an unreadable file, so decoding falls
                // back to the url.
                if (bitmap == null) {
                    bitmap = cache.decodeSampledBitmap(url);
                }
            } else {
                bitmap = cache.decodeSampledBitmap(url);
            }
        } catch (Exception e) {
        }
        // Thrown exceptions and null results both arrive here, so a failure caches and delivers
        // the placeholder instead of nothing.
        if (bitmap == null) {
            bitmap = PhotoActivity.placeholderBitmap;
        }
        Log.e(cache.tag, "-------thumb------" + bitmap);
        // The bitmap is cached before the callback is posted, so the cache already holds it when
        // the callback runs.
        cache.cacheBitmap(key, bitmap);
        if (callback != null) {
            cache.handler.post(new ImageSetRunnable(this, callback, imageView, url));
        }
    }

}
