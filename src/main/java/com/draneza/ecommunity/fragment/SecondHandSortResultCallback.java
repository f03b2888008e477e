/*
 * On success, saves the raw response text under the "secondHandSort" preference key, then has the
 * same-community fragment parse it into sort types. The save happens first, so the text is stored
 * even if parsing fails.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.util.PrefsUtil;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class SecondHandSortResultCallback extends ResultHandler<String> {
    final SecondHandSameCommunityFragment fragment;

    SecondHandSortResultCallback(SecondHandSameCommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        PrefsUtil.putString(fragment.activity, "secondHandSort", response.getData());
        fragment.parseSortTypes(response.getData());
    }
}
