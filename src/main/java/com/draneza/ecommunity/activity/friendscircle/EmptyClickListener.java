/*
 * No-op click handler for the comment menu: it keeps a reference to its CommentMenuListener owner,
 * and a click changes no state.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	
	final FriendsCircleDetailActivity.CommentMenuListener owner;

	EmptyClickListener(FriendsCircleDetailActivity.CommentMenuListener listener) {
		this.owner = listener;
	}

	@Override
	public void onClick(View v) {
		
	}
}
