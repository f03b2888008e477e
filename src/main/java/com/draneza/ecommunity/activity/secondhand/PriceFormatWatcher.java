/*
 * Keeps the price field numeric: characters are stripped as the text changes, then at most two
 * digits after a decimal point, or eight digits without one, are kept.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.text.Editable;
import android.text.TextWatcher;

class PriceFormatWatcher implements TextWatcher {

	final PublishSecondHandActivity activity;

	PriceFormatWatcher(PublishSecondHandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		final String temp = activity.priceEdit.getText();
		final String tem = PublishSecondHandActivity.stripNonNumeric(temp.toString());
		// Rewriting only when stripping actually removed something keeps the setText below from
		// rewriting again on its own change.
		if (!temp.equals(tem)) {
			activity.priceEdit.setText(tem);
			activity.priceEdit.setSelection(tem.length());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String str = s.toString();
		if (str.contains(".")) {
			int indexOf = str.indexOf(".");
			// Example: in "12.345" the point is at 2, so endIndex 5 < 6 and the text is cut to
			// "12.34".
			int endIndex = indexOf + 3;
			if (endIndex < str.length()) {
				str = str.substring(0, endIndex);
				activity.priceEdit.setText(str);
				activity.priceEdit.setSelection(str.length());
			}
		} else {
			if (str.length() > 8) {
				str = str.substring(0, 8);
				activity.priceEdit.setText(str);
				activity.priceEdit.setSelection(str.length());
			}
		}
	}
}
