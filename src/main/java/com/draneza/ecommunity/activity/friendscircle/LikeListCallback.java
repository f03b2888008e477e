/*
 * Receives a page of likes and shows it in the detail activity's listView, the same view comments
 * use, replacing or appending rows according to the append flag.
 */
package com.draneza.ecommunity.activity.friendscircle;

import android.app.Dialog;
import android.view.View;

import java.util.List;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.LikeBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class LikeListCallback extends ResultHandler<LikeBean> {
	
	final FriendsCircleDetailActivity activity;
	/**
	 * Set by the caller: true adds rows after the current ones, false replaces them.
	 */
	private final boolean append;

	LikeListCallback(FriendsCircleDetailActivity activity, boolean append) {
		this.activity = activity;
		this.append = append;
	}

	@Override
	protected void handleSuccess(Response<LikeBean> response) {
		activity.likePage = response.getPageInfo();
		List<LikeBean> list = response.getList();
		if (response.getList().size() > 0) {
			activity.listView.setAdapter(activity.likeAdapter);
			if (!append) {
				activity.likeAdapter.replaceItems(list);
			} else {
				activity.likeAdapter.addItems(list);
			}
			activity.emptyText.setVisibility(View.GONE);
		} else if (!append) {
			activity.listView.setAdapter(null);
			activity.emptyText.setVisibility(View.VISIBLE);
			activity.emptyText.setText(this.activity
					.getString(R.string.noPraise));
		}
		activity.likesLoaded = true;
	}

	@Override
	protected void handleFailure(Response<LikeBean> response, ResultListener listener,
			String errorCode, Dialog dialog) {
		// On failure the message is shown and the list is cleared even when appending, and
		// likesLoaded stays as it was.
		activity.emptyText.setVisibility(View.VISIBLE);
		activity.listView.setAdapter(null);
		activity.emptyText.setText(response.getMessage());
	}
}
