/*
 * Click listener that opens SelectAttentionCommunityActivity, passing the fixed values "1" as
 * EXTRA_TEXT and "TabFirstFragment" as EXTRA_TITLE.
 */
package com.draneza.ecommunity.activity.movement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.activity.SelectAttentionCommunityActivity;
import com.draneza.ecommunity.util.ActivityNavigator;

/**
 * 选择关注社区 点击监听
 */
class SelectAttentionClickListener implements View.OnClickListener {
	final MovementListActivity	activity;

	SelectAttentionClickListener(MovementListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A new Bundle is built on each click, so no extras carry over from one click to the next.
		Bundle bundle = new Bundle();
		bundle.putString(Intent.EXTRA_TEXT, "1");
		bundle.putString(Intent.EXTRA_TITLE, "TabFirstFragment");
		ActivityNavigator.startWithExtras(activity, SelectAttentionCommunityActivity.class, bundle);
	}
}
