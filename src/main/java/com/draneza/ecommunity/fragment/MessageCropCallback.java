/*
 * Handles a successful page load of messages: it stores the returned page info on the fragment,
 * then either reports an empty result or puts the items into the adapter, and updates the refresh
 * time in both cases.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.bean.MessageCropBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.List;

class MessageCropCallback extends ResultHandler<MessageCropBean> {
    final MessageCropFragment fragment;
    private final boolean refresh;

    MessageCropCallback(MessageCropFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    protected void handleSuccess(Response<MessageCropBean> response) {
        List<MessageCropBean> namelist = response.getList();
        fragment.pageInfo = response.getPageInfo();
        // An empty page reports code 1003 with the fragment's empty hint and leaves the adapter's
        // current rows untouched.
        if (namelist.size() == 0) {
            fragment.onResult(1003, fragment.getEmptyHint());
        } else {
            // With refresh true the page is appended through addItems; otherwise replaceItems
            // swaps out the current rows.
            if (refresh) {
                fragment.messageAdapter.addItems(namelist);
            } else {
                fragment.messageAdapter.replaceItems(namelist);
            }
            fragment.onError(1002);
        }
        fragment.updateRefreshTime();
    }
}
