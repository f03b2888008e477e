/*
 * Delete action from the comment menu: with no comment it removes the whole moment, otherwise a
 * single reply, both through the owning detail activity's submitComment.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.view.View;

import com.draneza.ecommunity.bean.CommentBean;

class DeleteReplyClickListener implements View.OnClickListener {
	
	private final CommentBean comment;
	final FriendsCircleDetailActivity.CommentMenuListener owner;

	DeleteReplyClickListener(FriendsCircleDetailActivity.CommentMenuListener listener, CommentBean comment) {
		this.owner = listener;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		// A null comment picks the moment-delete endpoint and passes no reply id; otherwise the
		// reply-delete endpoint gets the comment's irId.
		if (comment == null)
			owner.activity.submitComment(
					"https://app.example/ehome/app/version2-3/deleteAreaMoments.do",
					owner.activity.roundBean.getEnId(), null);
		else
			owner.activity.submitComment(
					"https://app.example/ehome/app/version2-3/deletePublicInfoReply.do",
					owner.activity.roundBean.getEnId(), comment.getIrId());
	}
}
