/*
 * Click handler for LeftAndRightOptionActivity's room button that opens the room selection sheet.
 * The chosen room is applied by RoomSheetClickListener, which gets both MessageCropFragment pages
 * to update.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

import com.draneza.ecommunity.fragment.MessageCropFragment;
import com.draneza.ecommunity.util.DialogUtil;

class RoomSelectClickListener implements View.OnClickListener {
	private final MessageCropFragment firstFragment;

	private final MessageCropFragment secondFragment;

	RoomSelectClickListener(LeftAndRightOptionActivity activity, MessageCropFragment firstFragment, MessageCropFragment secondFragment) {
		this.activity = activity;
		this.firstFragment = firstFragment;
		this.secondFragment = secondFragment;
	}

	/**
	 * activity is package-visible so that RoomSheetClickListener can reach it through this
	 * listener.
	 */
	final LeftAndRightOptionActivity activity;

	@Override
	public void onClick(final View v) {
		DialogUtil.showRoomSelectSheet(activity, "", "", new RoomSheetClickListener(this, firstFragment, secondFragment));
	}
}
