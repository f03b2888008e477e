/*
 * On click, opens SelectAttentionCommunityActivity with EXTRA_TEXT "1" and EXTRA_TITLE
 * "TabFirstFragment" in its bundle, then finishes the community content activity so that it is not
 * left behind the new screen.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

/**
 * 关注小区点击监听
 */
class CanalAttentionClickListener implements View.OnClickListener {
	private final CommunityContentCanalActivity activity;

	CanalAttentionClickListener(CommunityContentCanalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString(Intent.EXTRA_TEXT, "1");
		bundle.putString(Intent.EXTRA_TITLE, "TabFirstFragment");
		ActivityNavigator.startActivityWithExtras(activity, SelectAttentionCommunityActivity.class,
				bundle);
		activity.finish();
	}

}
