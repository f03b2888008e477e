/*
 * Action-sheet handler that asks before deleting one friend-round post. It shows an AlertDialog
 * whose OK button deletes through FriendRoundDeleteConfirmListener and whose cancel button uses
 * CancelClickListener. The sheet index is ignored, and nothing is deleted until OK is tapped.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.FriendRoundBean;
import com.draneza.ecommunity.widget.ActionSheetDialog;
import com.draneza.ecommunity.widget.AlertDialog;

class FriendRoundDeleteSheetListener implements ActionSheetDialog.OnSheetItemClickListener {

    final FriendRoundListFragment fragment;
    private final FriendRoundBean round;

    FriendRoundDeleteSheetListener(FriendRoundListFragment fragment, FriendRoundBean round) {
        this.fragment = fragment;
        this.round = round;
    }

    @Override
    public void onClick(int which) {
    	//提请用户是否删除本条 SNS消息
    	new AlertDialog(fragment.activity).create()
                .setTitle(fragment.getString(R.string.friendlyPrompt))
                .setMessage(fragment.getString(R.string.confirmDelete))
                .setPositiveButton(fragment.getString(R.string.ok), new FriendRoundDeleteConfirmListener(this, round))
                .setNegativeButton(fragment.getString(R.string.cancel), new CancelClickListener(this))
                .show();
    }
}
