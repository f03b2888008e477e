/*
 * Runs when one of the edited post's images finishes loading: it adds the bitmap to PhotoCache and
 * adds a "-1" entry to PhotoCache.imagePaths next to it.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.graphics.Bitmap;

import com.draneza.ecommunity.util.PhotoCache;
import com.draneza.ecommunity.util.net.ImageLoader;

/**
 * 动态图片载入完成回调类
 * 
 * 
 */
class PublishImageLoadCallback extends ImageLoader.BitmapCallback {
    final PublishFriendsCircleMsgActivity owner;

    PublishImageLoadCallback(PublishFriendsCircleMsgActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        PhotoCache.addBitmap(bitmap);
        PhotoCache.imagePaths.add("-1");
    }
}
