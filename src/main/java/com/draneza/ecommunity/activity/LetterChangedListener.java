/*
 * Side-bar listener for ModifyUserInfoActivity that moves the sorted list to the letter picked on
 * the index bar.
 */
package com.draneza.ecommunity.activity;

import com.draneza.ecommunity.widget.sortlistview.SideBar;

class LetterChangedListener implements SideBar.OnLetterChangedListener {
	LetterChangedListener(ModifyUserInfoActivity activity) {
		this.activity = activity;
	}

	private final ModifyUserInfoActivity activity;

	/**
	 * 将列表滚动到该字母首次出现的位置
	 */
	@Override
	public void onLetterChanged(final String letter) {
		// Only the first character of the letter is used. A result of -1 leaves the list where it
		// is.
		final int position = activity.sortAdapter.getPositionForSection(letter.charAt(0));
		if (position != -1) {
			activity.listView.setSelection(position);
		}

	}
}
