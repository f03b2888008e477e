/*
 * Negative-button listener for PublishResultHandler's dialog; its onClick is empty, so the tap
 * runs no code of its own.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

	final PublishResultHandler handler;

	NoopClickListener(PublishResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
	}
}
