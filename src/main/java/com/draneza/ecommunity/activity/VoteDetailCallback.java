/*
 * Stores the returned vote detail on the voting activity and then asks the activity to show it.
 * The field is set before showVoteDetail is called.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.bean.VoteDetail;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class VoteDetailCallback extends ResultHandler<VoteDetail> {
    final VoteingActivity activity;

    VoteDetailCallback(VoteingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Response<VoteDetail> response) {
        activity.voteDetail = response.getData();
        activity.showVoteDetail();
    }

}
