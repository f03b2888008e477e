/*
 * Static helpers that load an image URL through Glide, either straight into an ImageView or as a
 * Bitmap handed to a BitmapCallback. Every method first runs the URL through resolveUrl, which
 * turns an empty value into an empty string and prefixes a relative path with the file server
 * base. Each method then builds one Glide request with DiskCacheStrategy.ALL. The variants differ
 * in what the request is bound to (a Context, a support Fragment or a FragmentActivity, whose
 * lifecycle Glide then follows), whether a placeholder and a transformation are set, and, for
 * bitmaps, which target class receives the result.
 */
package com.draneza.ecommunity.util.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 图片加载工具类
 */
public class ImageLoader {

    /**
     * Bound to the given Context. The Fragment and Activity versions below are the same request,
     * except that Glide pauses and clears their loads with that owner's lifecycle.
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        url = resolveUrl(url);
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadImageForFragment(Fragment fragment, ImageView imageView, String url) {
        url = resolveUrl(url);
        Glide.with(fragment)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public static void loadImageForActivity(FragmentActivity activity, ImageView imageView, String url) {
        url = resolveUrl(url);
        Glide.with(activity)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * One drawable serves both as the placeholder while loading and as the error image, so a
     * failed load leaves the placeholder in view.
     */
    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url, final int placeholderDrawableId) {
        url = resolveUrl(url);
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderDrawableId)
                .error(placeholderDrawableId)
                .into(imageView);
    }

    public static void loadImageWithPlaceholderForFragment(Fragment fragment, ImageView imageView, String url, final int placeholderDrawableId) {
        url = resolveUrl(url);
        Glide.with(fragment)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderDrawableId)
                .error(placeholderDrawableId)
                .into(imageView);
    }

    public static void loadImageWithPlaceholderForActivity(FragmentActivity activity, ImageView imageView, String url, final int placeholderDrawableId) {
        url = resolveUrl(url);
        Glide.with(activity)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderDrawableId)
                .error(placeholderDrawableId)
                .into(imageView);
    }

    /**
     * The single transformation is wrapped in an array for Glide's transform call. With
     * DiskCacheStrategy.ALL the transformed result is cached on disk along with the source.
     */
    public static void loadTransformedImage(Context context, ImageView imageView, String url, BitmapTransformation bitmapTransformation, final int placeholderDrawableId) {
        url = resolveUrl(url);
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderDrawableId)
                .error(placeholderDrawableId)
                .transform(new BitmapTransformation[]{bitmapTransformation})
                .into(imageView);
    }

    public static void loadTransformedImageForFragment(Fragment fragment, ImageView imageView, String url, BitmapTransformation bitmapTransformation, final int placeholderDrawableId) {
        url = resolveUrl(url);
        Glide.with(fragment)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderDrawableId)
                .error(placeholderDrawableId)
                .transform(new BitmapTransformation[]{bitmapTransformation})
                .into(imageView);
    }

    public static void loadTransformedImageForActivity(FragmentActivity activity, ImageView imageView, String url, BitmapTransformation bitmapTransformation, final int placeholderDrawableId) {
        url = resolveUrl(url);
        Glide.with(activity)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholderDrawableId)
                .error(placeholderDrawableId)
                .transform(new BitmapTransformation[]{bitmapTransformation})
                .into(imageView);
    }

    /**
     * Decodes to a Bitmap sized for dstWidth by dstHeight and hands it to bitmapCallback through
     * ContextSizedBitmapTarget. No view is touched, so the caller decides where the bitmap goes.
     */
    public static void loadBitmap(Context context, String url, int dstWidth, int dstHeight, BitmapCallback bitmapCallback) {
        url = resolveUrl(url);
        Glide.with(context)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new ContextSizedBitmapTarget(dstWidth, dstHeight, bitmapCallback));
    }

    /**
     * Same as loadBitmap but without a target size, so the bitmap comes back at the source size.
     */
    public static void loadBitmapWithCallback(Context context, String url, BitmapCallback bitmapCallback) {
        url = resolveUrl(url);
        Glide.with(context)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new ContextBitmapTarget(bitmapCallback));
    }

    /**
     * Fragment-bound form of loadBitmap. loadBitmapForFragmentWithCallback below is the unsized
     * form.
     */
    public static void loadBitmapForFragment(Fragment fragment, String url, int dstWidth, int dstHeight, BitmapCallback bitmapCallback) {
        url = resolveUrl(url);
        Glide.with(fragment)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new FragmentSizedBitmapTarget(dstWidth, dstHeight, bitmapCallback));
    }

    public static void loadBitmapForFragmentWithCallback(Fragment fragment, String url, BitmapCallback bitmapCallback) {
        url = resolveUrl(url);
        Glide.with(fragment)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new FragmentBitmapTarget(bitmapCallback));
    }

    /**
     * Activity-bound form of loadBitmap. loadBitmapForActivityWithCallback below is the unsized
     * form.
     */
    public static void loadBitmapForActivity(FragmentActivity activity, String url, int dstWidth, int dstHeight, BitmapCallback bitmapCallback) {
        url = resolveUrl(url);
        Glide.with(activity)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new ActivitySizedBitmapTarget(dstWidth, dstHeight, bitmapCallback));
    }

    public static void loadBitmapForActivityWithCallback(FragmentActivity activity, String url, BitmapCallback bitmapCallback) {
        url = resolveUrl(url);
        Glide.with(activity)
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new ActivityBitmapTarget(bitmapCallback));
    }

    /**
     * Receiver for the bitmap loaders. A subclass must implement onBitmapLoaded, and failures are
     * ignored unless onLoadFailed is overridden.
     */
    public static abstract class BitmapCallback {
        public abstract void onBitmapLoaded(Bitmap bitmap);
        public void onLoadFailed() {
        }
    }

    /**
     * 相对路径补全为文件服务器地址，空地址返回空串
     */
    private static String resolveUrl(String url) {
        // TextUtils.isEmpty covers both null and zero length, so null never reaches Glide.
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else if (!url.contains("http")) {
            url = "https://api.example/ehome/ehome-files" + url;
        }
        return url;
    }
}
