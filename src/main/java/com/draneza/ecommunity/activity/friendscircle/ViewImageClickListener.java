/*
 * Click handler for a picture on the detail page. It opens SeeBigImageActivity with the entry's
 * full image URL list under EXTRA_TEMPLATE and the clicked picture's index under EXTRA_TEXT, so
 * the viewer can page through every image.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.draneza.ecommunity.activity.SeeBigImageActivity;
import com.draneza.ecommunity.util.ActivityNavigator;

import java.io.Serializable;

/**
 * 点击动态中的图片之后，显示图片
 * 
 */
class ViewImageClickListener implements OnClickListener {
    final FriendsCircleDetailActivity owner;
    /**
     * Index of this picture in getImageUrls, fixed when the listener is created for it.
     */
    private final int pos;

    ViewImageClickListener(FriendsCircleDetailActivity owner, int pos) {
        this.owner = owner;
        this.pos = pos;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle_ = new Bundle();
        //直接传图片地址列表
        bundle_.putSerializable(Intent.EXTRA_TEMPLATE, (Serializable) owner.roundBean.getImageUrls());
        bundle_.putInt(Intent.EXTRA_TEXT, pos);
        ActivityNavigator.startActivityWithBundle(owner, SeeBigImageActivity.class, bundle_);
    }
}
