/*
 * Opens SelectAttentionCommunityActivity from the vote list, building a new Bundle on each click
 * that holds "1" under EXTRA_TEXT and "TabFirstFragment" under EXTRA_TITLE.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

class OpenAttentionCommunityClickListener implements View.OnClickListener {
	final VoteListActivity activity;

	OpenAttentionCommunityClickListener(VoteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString(Intent.EXTRA_TEXT, "1");
		bundle.putString(Intent.EXTRA_TITLE, "TabFirstFragment");
		ActivityNavigator.open(activity, SelectAttentionCommunityActivity.class, bundle);
	}
}
