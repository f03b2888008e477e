/*
 * Negative-button listener for the post delete dialog; its click body is empty, so cancelling
 * calls nothing on the fragment.
 */
package com.draneza.ecommunity.fragment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

	final FriendRoundDeleteSheetListener sheet;

    CancelClickListener(FriendRoundDeleteSheetListener sheet) {
    	this.sheet=sheet;
    }

    @Override
    public void onClick(View v) {

    }
}
