/*
 * Refilters the room list on every edit by passing the whole current text to filterRooms; the
 * before and after hooks do nothing.
 */
package com.draneza.ecommunity.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RoomSearchTextWatcher implements TextWatcher {
	final SelectRoomByStepActivity activity;

	RoomSearchTextWatcher(SelectRoomByStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.filterRooms(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
