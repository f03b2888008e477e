/*
 * Handles a page of chat comments: it ends the loading indicator, then adds the comments to the
 * adapter in reversed order.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.CommentBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.Collections;

class ChatCommentCallback extends ResultHandler<CommentBean> {
    final ChatActivity activity;

    ChatCommentCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<CommentBean> response) {
        activity.finishLoading();
        // The response list is reversed in place, so its order is flipped before it reaches
        // appendMessages.
        Collections.reverse(response.getList());
        activity.adapter.appendMessages(response.getList());
    }

}
