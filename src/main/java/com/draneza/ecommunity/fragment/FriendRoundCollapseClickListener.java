/*
 * Click handler that opens the action menu for one friend-circle post by calling the fragment's
 * showItemActions with the post and the isAgent flag fixed at construction.
 */
package com.draneza.ecommunity.fragment;

import android.view.View;

import com.draneza.ecommunity.bean.FriendRoundBean;

class FriendRoundCollapseClickListener implements View.OnClickListener
{
    private final FriendRoundBean bean;
    private final boolean isAgent;
    final FriendRoundListFragment fragment;

    FriendRoundCollapseClickListener(FriendRoundListFragment fragment, FriendRoundBean bean, boolean isAgent)
    {
        this.fragment = fragment;
        this.bean = bean;
        this.isAgent = isAgent;
    }

    @Override
    public void onClick(View v)
    {
        fragment.showItemActions(bean, isAgent);
    }
}
