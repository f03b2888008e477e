/*
 * Opens the PageItem stored as the clicked view's tag. If the item requires login and the session
 * is logged out, login is requested first.
 */
package com.draneza.ecommunity.fragment;

import android.view.View;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.activity.MainActivity;
import com.draneza.ecommunity.bean.PageItem;

class FourthPageItemClickListener implements View.OnClickListener {
    final TabFourthFragment fragment;

    FourthPageItemClickListener(TabFourthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PageItem item = (PageItem) v.getTag();
        // The image URL is copied into the description before the login check, so the tag object
        // is changed even when login is requested instead.
        item.setDescription(item.getImageUrl());
        if (item.isLogin() && !AppSession.getInstance().isLoggedIn()) {
            fragment.activity.requestLogin(new FourthPageLoginAction(this));
        } else {
            ((MainActivity) fragment.activity).showPage(item);
        }
    }
}
