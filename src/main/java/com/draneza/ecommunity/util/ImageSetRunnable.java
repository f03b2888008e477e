/*
 * Posted by ThumbLoadThread to BitmapCache's handler, it passes the thread's loaded bitmap, the
 * target ImageView and the url to the load callback. It reads thread.bitmap only when it runs,
 * after the thread has set it.
 */
package com.draneza.ecommunity.util;

import android.widget.ImageView;

class ImageSetRunnable implements Runnable {

    private final String url;
    private final BitmapCache.ImageLoadCallback callback;
    final ThumbLoadThread thread;
    private final ImageView imageView;

    ImageSetRunnable(ThumbLoadThread thread, BitmapCache.ImageLoadCallback callback, ImageView imageView,
            String url) {
        this.thread = thread;
        this.callback = callback;
        this.imageView = imageView;
        this.url = url;
    }

    @Override
    public void run() {
        callback.onBitmapLoaded(imageView, thread.bitmap, url);
    }
}
