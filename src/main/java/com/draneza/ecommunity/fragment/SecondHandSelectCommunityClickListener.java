/*
 * Click handler for SecondHandSameCityFragment that opens SelectAttentionCommunityActivity from
 * the fragment's activity through ActivityNavigator.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.activity.SelectAttentionCommunityActivity;
import com.draneza.ecommunity.util.ActivityNavigator;

class SecondHandSelectCommunityClickListener implements View.OnClickListener {

	SecondHandSelectCommunityClickListener(SecondHandSameCityFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// The activity receives "1" as EXTRA_TEXT and the TabFirstFragment name as EXTRA_TITLE.
		Bundle data = new Bundle();
		data.putString(Intent.EXTRA_TEXT, "1");
		data.putString(Intent.EXTRA_TITLE, "TabFirstFragment");
		// startActivity passes NO_RESULT, so no result comes back. openAreaSwitchWidthRequestCode
		// builds the same extras when a request code is needed.
		ActivityNavigator.startActivity(fragment.activity, SelectAttentionCommunityActivity.class, data);
	}
	
	final SecondHandSameCityFragment fragment;

}
