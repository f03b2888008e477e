/*
 * Positive-button handler for the publish-failure dialog in PublishResultHandler: a tap opens
 * BindingHouseActivity, reaching the activity through the handler's publishTask.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.view.View;

import com.draneza.ecommunity.activity.BindingHouseActivity;
import com.draneza.ecommunity.util.ActivityNavigator;

class BindHouseClickListener implements View.OnClickListener {

	final PublishResultHandler handler;

	BindHouseClickListener(PublishResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.start(handler.publishTask.activity, BindingHouseActivity.class);
	}
}
