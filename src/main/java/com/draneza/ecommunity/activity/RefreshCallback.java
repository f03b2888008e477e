/*
 * Reloads the vote detail after a request on the voting screen succeeds; the response body is not
 * used.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class RefreshCallback extends ResultHandler<String> {
    final VoteingActivity activity;

    RefreshCallback(VoteingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<String> response) {
        activity.loadVoteDetail();
    }

}
