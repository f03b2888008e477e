/*
 * Scrolls the room list to the first entry under the letter picked on the side bar.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.widget.sortlistview.SideBar;

class RoomSideBarLetterListener implements SideBar.OnLetterChangedListener {
	final SelectRoomByStepActivity activity;

	RoomSideBarLetterListener(SelectRoomByStepActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterChanged(String s) {
		int position = activity.sortAdapter.getPositionForSection(s.charAt(0));
		// -1 means no section starts with that letter, so the list stays where it is.
		if (position != -1) {
			activity.listView.setSelection(position);
		}
	}
}
