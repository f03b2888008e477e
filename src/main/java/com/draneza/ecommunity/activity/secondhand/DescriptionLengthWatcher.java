/*
 * Caps the second-hand description at 800 units, as measured by the activity's countChars, by
 * trimming characters just before the cursor after each edit.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.text.Editable;
import android.text.TextWatcher;

class DescriptionLengthWatcher implements TextWatcher {

	private int selectionStart;
	private int selectionEnd;
	final PublishSecondHandActivity activity;

	DescriptionLengthWatcher(PublishSecondHandActivity activity) {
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
		selectionStart = activity.descEdit.getSelectionStart();
		selectionEnd = activity.descEdit.getSelectionEnd();
		// The activity's descWatcher is detached while trimming so that the deletes below do not
		// fire it again; it is reattached once the cursor is placed.
		activity.descEdit.removeTextChangedListener(activity.descWatcher);
		while (activity.countChars(s.toString()) > 800L) {
			// Each pass deletes from one before the selection start up to the selection end, so
			// with a collapsed cursor one character goes per pass until the count fits.
			s.delete(selectionStart - 1, selectionEnd);
			selectionStart--;
			selectionEnd--;
		}
		activity.descEdit.setSelection(selectionStart);
		activity.descEdit.addTextChangedListener(activity.descWatcher);
	}
}
