/*
 * Tapping a post's category opens the friend-circle list for that category, passing the post's
 * info type under EXTRA_TITLE and its type name under EXTRA_TEXT; nothing but the activity is read
 * from the fragment.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.activity.friendscircle.FriendsCircleListActivity;
import com.draneza.ecommunity.bean.FriendRoundBean;
import com.draneza.ecommunity.util.ActivityJumper;

class FriendRoundTypeClickListener implements View.OnClickListener
{
    private final FriendRoundBean bean;
    final FriendRoundListFragment fragment;

    FriendRoundTypeClickListener(FriendRoundListFragment fragment, FriendRoundBean bean)
    {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onClick(View v)
    {
        // 点击信息分类，切换显示信息列表
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_TITLE, bean.getInfoType());
        bundle.putString(Intent.EXTRA_TEXT, bean.getTypeName());
        ActivityJumper.openWithExtras(fragment.activity, FriendsCircleListActivity.class, bundle);
    }
}
