/*
 * On a successful response, lowers the activity's pageIndex by one; pageIndex is the followed-area
 * count checked against five when adding, and the response body is not read.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class MyAttentionCountCallback extends ResultHandler<String> {
    final MyAttentionCommunityActivity activity;

    MyAttentionCountCallback(MyAttentionCommunityActivity activity){
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        this.activity.pageIndex--;
    }
}
