/*
 * Opens the large-image viewer for a post's pictures, passing the whole URL list and the tapped
 * picture's position.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.activity.SeeBigImageActivity;
import com.draneza.ecommunity.bean.FriendRoundBean;
import com.draneza.ecommunity.util.ActivityJumper;

import java.io.Serializable;

class FriendRoundImageClickListener implements View.OnClickListener
{
    private final FriendRoundBean bean;
    private final int position;
    final FriendRoundListFragment fragment;

    FriendRoundImageClickListener(FriendRoundListFragment fragment, FriendRoundBean bean, int position)
    {
        this.fragment = fragment;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        // 查看大图
        Bundle bundle = new Bundle();
        // The cast needs the list returned by getImageUrls to be Serializable at run time; a list
        // type that is not throws ClassCastException here.
        bundle.putSerializable(Intent.EXTRA_TEMPLATE, (Serializable) bean.getImageUrls());
        bundle.putInt(Intent.EXTRA_TEXT, position);
        ActivityJumper.openWithExtras(fragment.activity, SeeBigImageActivity.class, bundle);
    }
}
