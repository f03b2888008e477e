/*
 * Opens the room-choice sheet on the voting screen when the address row is clicked, passing the
 * activity's bound room list and a listener for the chosen row.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.util.DialogUtil;

class AddressPickClickListener implements View.OnClickListener {
    final VoteingActivity activity;

    AddressPickClickListener(VoteingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtil.showVoteRoomSheet(activity, activity.boundList, new AddressSelectListener(this));
    }

}
