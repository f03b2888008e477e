/*
 * Closes the publish screen with RESULT_OK on click, the result code that SecondHandDetailActivity
 * answers by reloading the listing.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.app.Activity;
import android.view.View;

class ResultOkClickListener implements View.OnClickListener {

	final PublishSecondHandActivity activity;

	ResultOkClickListener(PublishSecondHandActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
