/*
 * Keeps a reference to its owning LeftAndRightOptionActivity and acts as a View.OnClickListener
 * that takes clicks without any side effect.
 */
package com.draneza.ecommunity.activity;

import android.view.View;

// 点击时不做任何处理
class EmptyClickListener implements View.OnClickListener {
	EmptyClickListener(LeftAndRightOptionActivity activity) {
		owner = activity;
	}

	private final LeftAndRightOptionActivity owner;

	@Override
	public void onClick(final View v) {

	}
}
