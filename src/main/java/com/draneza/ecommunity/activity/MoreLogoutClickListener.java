/*
 * Logs out from MoreActivity on click. After logout it hides the logout button, turns the title's
 * right button into a login button backed by MoreLogoutConfirmListener, overwrites the stored
 * refresh token, and dispatches "removeAllPage" with a page item for the fourth tab.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.AboutTokenBean;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFourthFragment;
import com.draneza.ecommunity.util.EventBus;

class MoreLogoutClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreLogoutClickListener(MoreActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.logout();
        this.activity.logOutButton.setVisibility(View.GONE);
        this.activity.titleView.setRightButton(this.activity.getString(R.string.login), new MoreLogoutConfirmListener(this));
        AboutTokenBean.saveRefreshToken("");
        PageItem page1 = new PageItem(this.activity.getString(R.string.tabFourthName), TabFourthFragment.class, true);
        EventBus.getInstance().dispatch("removeAllPage", new EventBus.EventData(null, page1));
    }
}
