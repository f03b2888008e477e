/*
 * Handles a tap on a friend-circle post. It first asks the fragment to clear the row's unread
 * prompts and, when that reports a change, broadcasts a friendRoundMsg event with the value
 * "false". It then opens the detail screen for result, passing the list type and the post.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.activity.friendscircle.FriendsCircleDetailActivity;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.FriendRoundBean;
import com.draneza.ecommunity.util.ActivityJumper;
import com.draneza.ecommunity.util.EventDispatcher;

class FriendRoundDetailClickListener implements View.OnClickListener
{
    private final ViewHolder viewHolder;
    private final FriendRoundBean bean;
    final FriendRoundListFragment fragment;

    FriendRoundDetailClickListener(FriendRoundListFragment fragment, ViewHolder viewHolder, FriendRoundBean bean)
    {
        this.fragment = fragment;
        this.viewHolder = viewHolder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v)
    {
        // 更新信息详情内容
        if (fragment.updateUnreadPrompts(viewHolder, bean, false))
            EventDispatcher.getInstance().dispatch("friendRoundMsg", new EventDispatcher.EventData(null, "false"));
        // 查看信息详细，跳转到信息具体内容界面
        Bundle bundle = new Bundle();
        bundle.putInt(Intent.EXTRA_TITLE, fragment.listType);
        bundle.putSerializable(Intent.EXTRA_TEMPLATE, bean);
        // Request code 100 is the one TabThirdFragment.onActivityResult checks before refreshing
        // the list.
        ActivityJumper.openForResult(fragment.activity, FriendsCircleDetailActivity.class, 100, bundle);
    }
}
