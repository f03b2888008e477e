/*
 * After a successful request, dispatches a removeAllPage event carrying a PageItem for the tab
 * that matches this list, and does nothing on cancel. A listType of 5002 picks the fourth tab; any
 * other value, such as the 5001 that TabThirdFragment uses, picks the third.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.EventDispatcher;
import com.draneza.ecommunity.util.net.SimpleCallback;

class FriendRoundSwitchCallback extends SimpleCallback
{
    final FriendRoundListFragment fragment;

    FriendRoundSwitchCallback(FriendRoundListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess()
    {
        PageItem pageItem;
        if (fragment.listType == 5002)
            pageItem = new PageItem(fragment.getString(R.string.tabFourthName), TabFourthFragment.class, true);
        else
            pageItem = new PageItem(fragment.getString(R.string.tabThirdName), TabThirdFragment.class, true);
        EventDispatcher.getInstance().dispatch("removeAllPage", new EventDispatcher.EventData(null, pageItem));
    }

    @Override
    public void onCancel()
    {
    }
}
