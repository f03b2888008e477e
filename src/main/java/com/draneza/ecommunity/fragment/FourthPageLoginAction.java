/*
 * After a successful login from a fourth-tab page item, clears MainActivity's pages and shows a
 * new TabFourthFragment page titled with the fragment's title. The tapped item itself is not
 * opened here.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.activity.MainActivity;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.net.SimpleCallback;

class FourthPageLoginAction extends SimpleCallback {
    final FourthPageItemClickListener listener;

    FourthPageLoginAction(FourthPageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        ((MainActivity) listener.fragment.activity).removeAllPages();
        PageItem pageItem = new PageItem(
                listener.fragment.title, TabFourthFragment.class, true);
        ((MainActivity) listener.fragment.activity).showPage(pageItem);
    }

    @Override
    public void onCancel() {

    }
}
