/*
 * Glide target that decodes an image at its source size and passes the outcome to an
 * ImageLoader.BitmapCallback. ImageLoader.loadBitmapForFragmentWithCallback builds a new one for
 * each request.
 */
package com.draneza.ecommunity.util.net;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class FragmentBitmapTarget extends SimpleTarget<Bitmap> {
    private final ImageLoader.BitmapCallback callback;

    FragmentBitmapTarget(ImageLoader.BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
        callback.onBitmapLoaded(bitmap);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        // A failed load reaches the callback's onLoadFailed, which does nothing unless the caller
        // overrides it.
        super.onLoadFailed(e, errorDrawable);
        callback.onLoadFailed();
    }
}
