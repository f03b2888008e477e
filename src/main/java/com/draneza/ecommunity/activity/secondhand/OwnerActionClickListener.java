/*
 * Opens the action menu for the detail screen's menu icon, choosing the options by whether the
 * signed-in user owns the listing.
 */
package com.draneza.ecommunity.activity.secondhand;

import android.view.View;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.util.DialogUtil;

class OwnerActionClickListener implements View.OnClickListener {

	final SecondHandDetailActivity activity;

	OwnerActionClickListener(SecondHandDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ownership compares the listing's EnEid with the session user's id; equals is called on
		// getEnEid, so it must be non-null.
		if (activity.secondHandBean.getEnEid().equals(AppSession.getInstance().ecommunityUser.getId())) {
			// The third flag is raised only for an owner whose listing state is "0".
			final boolean showRecommand = "0".equals(activity.secondHandBean.getState());
			DialogUtil.showCommentActions(activity, true, false, showRecommand, false, null, activity.commentActionListener);
		} else {
			DialogUtil.showCommentActions(activity, false, true, false, false, null, activity.commentActionListener);
		}
	}

}
