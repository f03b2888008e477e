/*
 * Glide target that receives a bitmap decoded for a requested size and passes success or failure
 * to an ImageLoader.BitmapCallback. ImageLoader.loadBitmapForFragment builds a new one for each
 * request.
 */
package com.draneza.ecommunity.util.net;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class FragmentSizedBitmapTarget extends SimpleTarget<Bitmap> {
    private final ImageLoader.BitmapCallback callback;

    FragmentSizedBitmapTarget(int dstWidth, int dstHeight, ImageLoader.BitmapCallback callback) {
        // Passing the size to the base class makes Glide decode for these dimensions instead of
        // the source size.
        super(dstWidth, dstHeight);
        this.callback = callback;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
        callback.onBitmapLoaded(bitmap);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        callback.onLoadFailed();
    }
}
