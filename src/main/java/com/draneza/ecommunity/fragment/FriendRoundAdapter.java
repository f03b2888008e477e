/*
 * Binds friend-circle rows by passing each item to the owning list fragment's bindItem, with a
 * flag that is true only when the logged-in user's id equals the item's getEnEid value.
 */
package com.draneza.ecommunity.fragment;

import android.content.Context;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.bean.FriendRoundBean;

class FriendRoundAdapter extends BaseListAdapter<FriendRoundBean> {
    final FriendRoundListFragment fragment;

    FriendRoundAdapter(FriendRoundListFragment fragment, Context context, int layoutRes) {
        super(context, layoutRes);
        this.fragment = fragment;
    }

    @Override
    public void convert(ViewHolder holder, FriendRoundBean item) {
        //判断发该信息用户的ID与登录用户的ID是否相等
        if (AppSession.getInstance().isLoggedIn() && AppSession.getInstance().ecommunityUser.getId().equals(item.getEnEid())) {
            // The && short-circuits, so ecommunityUser is read only while a session exists; a
            // logged-out viewer always gets false.
            fragment.bindItem(holder, item, true);
        } else {
            fragment.bindItem(holder, item, false);
        }
    }
}
