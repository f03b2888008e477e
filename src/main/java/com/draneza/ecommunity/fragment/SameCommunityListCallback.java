/*
 * Applies one page of a same-community list response to SecondHandSameCommunityFragment. It stores
 * the page info and the list on the fragment, fills the adapter when the page has items, and
 * always updates the refresh time.
 */
package com.draneza.ecommunity.fragment;

import android.app.Dialog;

import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.SecondHandBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

/**
 * Handles one page of the same-community list. With refresh set (the next page), the page is
 * appended; otherwise it replaces the adapter contents.
 */
class SameCommunityListCallback extends ResultHandler<SecondHandBean> {
    final SecondHandSameCommunityFragment fragment;
    private final boolean refresh;

    SameCommunityListCallback(SecondHandSameCommunityFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    protected void handleSuccess(Response<SecondHandBean> response) {
        fragment.pageInfo = response.getPageInfo();
        // The response list becomes fragment.items, the same list that handleFailure clears later.
        fragment.items = response.getList();
        // An empty page reports error 1003 and leaves the adapter untouched.
        if (fragment.items.size() > 0) {
            if (refresh) {
                fragment.adapter.addItems(fragment.items);
            } else {
                fragment.adapter.replaceItems(fragment.items);
            }
        } else {
            fragment.onError(1003);
        }
        // The refresh time is updated whether or not the page had items.
        fragment.updateRefreshTime();
    }

    /**
     * A failed request clears the last stored items, updates the time and reports code 1003, the
     * same code an empty page gets. The adapter is not touched, so rows already shown stay.
     */
    @Override
    protected void handleFailure(Response<SecondHandBean> response,
                                 ResultListener listener, String message, Dialog dialog) {
        fragment.items.clear();
        fragment.updateRefreshTime();
        fragment.onError(1003);
    }
}
