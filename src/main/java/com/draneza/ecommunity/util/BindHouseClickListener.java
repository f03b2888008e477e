/*
 * Click handler for the positive button of DialogUtil.showBoundRoomAlert. It opens
 * BindingHouseActivity with a bundle whose Intent.EXTRA_TEXT key holds true.
 */
package com.draneza.ecommunity.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.activity.BindingHouseActivity;

class BindHouseClickListener implements View.OnClickListener {

	private final Activity activity;

	BindHouseClickListener(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Bundle bundle = new Bundle();
		bundle.putBoolean(Intent.EXTRA_TEXT, true);
		ActivityNavigator.start(activity, BindingHouseActivity.class, bundle);

	}
}
