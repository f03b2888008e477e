/*
 * Runs after a successful login that started from a fourth-tab function entry. It first resets
 * MainActivity's pages to a fresh fourth tab, then opens the function screen the user originally
 * tapped.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.activity.MainActivity;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.net.SimpleCallback;

class FourthFunctionLoginAction extends SimpleCallback {
    final FourthFunctionClickListener listener;
    private final PageItem item;

    FourthFunctionLoginAction(FourthFunctionClickListener listener, PageItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onSuccess() {
        ((MainActivity) listener.fragment.activity).removeAllPages();
        // fragment.activity must be a MainActivity or the casts throw. Pages are cleared before
        // the new TabFourthFragment page, titled with the fragment's title, is shown.
        PageItem pageItem = new PageItem(
                listener.fragment.title, TabFourthFragment.class, true);
        ((MainActivity) listener.fragment.activity).showPage(pageItem);
        // These are the same extras as in FourthFunctionClickListener: the item's description as
        // EXTRA_TEXT and 4001 as an int EXTRA_TITLE.
        Bundle extras = new Bundle();
        extras.putString(Intent.EXTRA_TEXT, item.getDescription());
        extras.putInt(Intent.EXTRA_TITLE, 4001);
        ActivityNavigator.startActivity(listener.fragment.activity, LeftAndRightOptionActivity.class,
                extras);
    }

    @Override
    public void onCancel() {

    }
}
