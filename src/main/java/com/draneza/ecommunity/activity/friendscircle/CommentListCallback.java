/*
 * Receives a page of comments for the detail screen and shows it in the activity's listView,
 * replacing or appending rows according to the append flag given at construction.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.app.Dialog;
import android.view.View;

import java.util.List;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.CommentBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class CommentListCallback extends ResultHandler<CommentBean> {
	
	final FriendsCircleDetailActivity activity;
	/**
	 * True when this page goes after the rows already shown; false when it replaces them as the
	 * first page.
	 */
	private final boolean append;

	CommentListCallback(FriendsCircleDetailActivity activity, boolean append) {
		this.activity = activity;
		this.append = append;
	}

	@Override
	protected void handleSuccess(Response<CommentBean> response) {
		activity.replyPage = response.getPageInfo();
		List<CommentBean> list = response.getList();
		if (response.getList().size() > 0) {
			activity.listView.setAdapter(activity.replyAdapter);
			if (!append) {
				activity.replyAdapter.replaceItems(list);
			} else {
				activity.replyAdapter.addItems(list);
			}
			activity.emptyText.setVisibility(View.GONE);
		} else if (!append) {
			activity.listView.setAdapter(null);
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.emptyText.setText(this.activity
					.getString(R.string.noComment));
		}
		activity.repliesLoaded = true;
	}

	@Override
	protected void handleFailure(Response<CommentBean> response, ResultListener listener,
			String errorCode, Dialog dialog) {
		// A failure clears the list and shows the server message even when appending, and
		// repliesLoaded is left as it was.
		activity.emptyText.setVisibility(View.VISIBLE);
		activity.listView.setAdapter(null);
		activity.emptyText.setText(response.getMessage());
	}
}
