/*
 * On success, rebuilds the home navigation by sending removeAllPage with a page item for the first
 * tab. LoginTask sends the same event after login.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.EventCenter;
import com.draneza.ecommunity.util.net.SimpleCallback;

class ResetFirstPageTask extends SimpleCallback{
    final VoteingActivity activity;

    ResetFirstPageTask(VoteingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        PageItem first = new PageItem(activity.getString(R.string.tabFirstName), TabFirstFragment.class, true);
        EventCenter.getInstance().dispatch("removeAllPage", new EventCenter.EventData(null, first));
    }

}
