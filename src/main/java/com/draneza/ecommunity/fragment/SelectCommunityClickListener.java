/*
 * Opens the attention-community picker from the friend-circle list, passing two fixed string
 * extras that set its selection mode and its caller tag; nothing but the activity is read from the
 * fragment.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.activity.SelectAttentionCommunityActivity;
import com.draneza.ecommunity.util.ActivityJumper;

class SelectCommunityClickListener implements View.OnClickListener
{
    final FriendRoundListFragment fragment;

    SelectCommunityClickListener(FriendRoundListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Bundle bundle = new Bundle();
        // 选择关注小区
        bundle.putString(Intent.EXTRA_TEXT, "1"); // 单选小区
        bundle.putString(Intent.EXTRA_TITLE, "TabFirstFragment"); // 是否为首页调用
        ActivityJumper.openWithExtras(fragment.activity, SelectAttentionCommunityActivity.class, bundle);
    }
}
