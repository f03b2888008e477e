/*
 * Works like the community callback, but for the same-city fragment. The raw reply is saved to the
 * "secondHandSort" preference, the key shared with SecondHandSortResultCallback, before
 * parseSortTypes reads it.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class SecondHandSortSaveCallback extends ResultHandler<String> {
    final SecondHandSameCityFragment fragment;

    SecondHandSortSaveCallback(SecondHandSameCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        PrefsUtil.putString(fragment.activity, "secondHandSort", response.getData());
        fragment.parseSortTypes(response.getData());
    }
}
