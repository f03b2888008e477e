/*
 * After a successful login, clears MainActivity's pages, shows a fresh TabFourthFragment page
 * under the fragment's title, and then opens LeftAndRightOptionActivity.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.activity.MainActivity;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.util.net.SimpleCallback;

class FourthLoginNavAction extends SimpleCallback {
    final TabFourthFragment fragment;

    FourthLoginNavAction(TabFourthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        ((MainActivity) fragment.activity).removeAllPages();
        PageItem item = new PageItem(fragment.title,
                TabFourthFragment.class, true);
        ((MainActivity) fragment.activity).showPage(item);
        // Unlike FourthFunctionLoginAction, this adds no EXTRA_TEXT. Only the int 4001 goes in, as
        // EXTRA_TITLE, so the receiver gets no description.
        Bundle extras = new Bundle();
        extras.putInt(Intent.EXTRA_TITLE, 4001);
        ActivityNavigator.startActivity(fragment.activity, LeftAndRightOptionActivity.class,
                extras);
    }

    @Override
    public void onCancel() {

    }
}
