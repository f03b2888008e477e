/*
 * Launches LeftAndRightOptionActivity for a function entry on the fourth tab. A logged-out user is
 * sent through login first with a FourthFunctionLoginAction, which repeats the same launch once
 * login succeeds.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.ActivityNavigator;

class FourthFunctionClickListener implements View.OnClickListener {
    final TabFourthFragment fragment;
    private final PageItem item;

    FourthFunctionClickListener(TabFourthFragment fragment, PageItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (AppSession.getInstance().isLoggedIn()) {
            Bundle extras = new Bundle();
            extras.putString(Intent.EXTRA_TEXT, item.getDescription());
            // EXTRA_TITLE is stored as an int here, so the receiving activity has to read it with
            // getInt; FourthFunctionLoginAction builds the same Bundle.
            extras.putInt(Intent.EXTRA_TITLE, 4001);
            ActivityNavigator.startActivity(fragment.activity, LeftAndRightOptionActivity.class,
                    extras);
        } else {
            fragment.activity.requestLogin(new FourthFunctionLoginAction(this, item));
        }
    }
}
