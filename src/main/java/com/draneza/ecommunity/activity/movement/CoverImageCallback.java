/*
 * Receives the cover image for the movement detail screen, stores the bitmap on the activity and
 * shows it. When loading fails, the app's default drawable is turned into a bitmap and used the
 * same way.
 */
package com.draneza.ecommunity.activity.movement;

import android.graphics.Bitmap;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.BitmapUtil;
import com.draneza.ecommunity.util.net.ImageLoader;

class CoverImageCallback extends ImageLoader.BitmapCallback {
    final MovementDetailActivity activity;

    CoverImageCallback(MovementDetailActivity movementDetailActivity) {
        this.activity = movementDetailActivity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Storing the bitmap lets showDetail skip another load when it redraws.
        this.activity.coverBitmap = bitmap;
        this.activity.coverImage.setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed() {
        super.onLoadFailed();
        this.activity.coverBitmap = BitmapUtil.drawableToBitmap(this.activity.getResources().getDrawable(R.drawable.default_e_community));
        this.activity.coverImage.setImageBitmap(this.activity.coverBitmap);
    }
}
