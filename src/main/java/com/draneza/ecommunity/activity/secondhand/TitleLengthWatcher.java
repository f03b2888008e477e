/*
 * Caps the listing title at 30 units, as counted by the activity's countChars, by deleting text
 * just before the cursor until the title fits.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.text.Editable;
import android.text.TextWatcher;

class TitleLengthWatcher implements TextWatcher {

	private int selectionStart;
	private int selectionEnd;
	final PublishSecondHandActivity activity;

	TitleLengthWatcher(PublishSecondHandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = activity.titleEdit.getSelectionStart();
		selectionEnd = activity.titleEdit.getSelectionEnd();
		// titleWatcher is detached during trimming so that the deletes do not call back into it,
		// then restored after the cursor is placed.
		activity.titleEdit.removeTextChangedListener(activity.titleWatcher);
		while (activity.countChars(s.toString()) > 30L) {
			s.delete(selectionStart - 1, selectionEnd);
			selectionStart--;
			selectionEnd--;
		}
		// Example: if a title counts 31 and deleting one character brings it to 30, one pass runs
		// and the cursor moves back by one.
		activity.titleEdit.setSelection(selectionStart);
		activity.titleEdit.addTextChangedListener(activity.titleWatcher);
	}
}
