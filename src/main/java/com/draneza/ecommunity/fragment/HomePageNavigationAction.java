/*
 * On success, clears MainActivity's pages and shows a fresh TabFirstFragment page titled with the
 * fragment's tabTitle; fragment.activity must be a MainActivity for the casts to work.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.activity.MainActivity;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.net.SimpleCallback;

class HomePageNavigationAction extends SimpleCallback {
    final TabFirstFragment fragment;

    HomePageNavigationAction(TabFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        ((MainActivity) fragment.activity).removeAllPages();
        PageItem item = new PageItem(fragment.tabTitle,
                TabFirstFragment.class, true);
        ((MainActivity) fragment.activity).showPage(item);
    }
}
