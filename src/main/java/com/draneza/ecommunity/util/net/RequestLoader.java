/*
 * Eagerly created, stateless singleton that hands image requests to ImageLoader. displayImage
 * loads into a view with a placeholder, and getImage fetches a bitmap and reports it to an
 * ImageLoadingListener.
 */
package com.draneza.ecommunity.util.net;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.draneza.ecommunity.MyApplication;

/**
 * 旧的图片加载入口，交给ImageLoader
 */
public class RequestLoader {
    private static final RequestLoader instance = new RequestLoader();

    public static RequestLoader getInstance() {
        return instance;
    }

    public void displayImage(String url, ImageView imageView, int placeholder) {
        ImageLoader.loadImageWithPlaceholder(imageView.getContext(), imageView, url, placeholder);
    }

    /** 图片按控件大小加载，宽高不再需要 */
    public void displayImage(String url, ImageView imageView, int placeholder, int maxWidth, int maxHeight) {
        displayImage(url, imageView, placeholder);
    }

    public void getImage(String url, final ImageLoadingListener listener) {
        // Uses the application context, since there is no view whose context could be borrowed.
        ImageLoader.loadBitmapWithCallback(MyApplication.getInstance(), url, new ImageLoader.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                listener.onResponse(bitmap);
            }

            @Override
            public void onLoadFailed() {
                // ImageLoader's failure callback carries no cause, so the listener receives an
                // empty VolleyError.
                listener.onError(new VolleyError());
            }
        });
    }
}
