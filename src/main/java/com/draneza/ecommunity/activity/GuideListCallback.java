/*
 * Handles one page request for GuideListActivity. On success it stores the paging info and either
 * replaces or appends rows; on failure it shows the activity's error button, wired to reload the
 * first page. loadMore is fixed at construction and chooses between replacing and appending.
 */
package com.draneza.ecommunity.activity;

import android.app.Dialog;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.ResultListener;
import com.draneza.ecommunity.bean.AffairsBean;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

class GuideListCallback extends ResultHandler<AffairsBean> {
	final GuideListActivity activity;

	private final boolean loadMore;

	GuideListCallback(final GuideListActivity activity, final boolean loadMore) {
		this.activity = activity;
		this.loadMore = loadMore;
	}

	@Override
	protected void handleSuccess(final Response<AffairsBean> response) {
		// Page info is stored before the emptiness check, so an empty page still updates it.
		activity.pageInfo = response.getPageInfo();
		if (response.getList().size() > 0) {
			// A first-page load replaces the adapter contents, while a loadMore request appends to
			// them.
			if (!this.loadMore) {
				activity.onError(1002);
				activity.adapter.replaceItems(response.getList());
			}
			else {
				activity.adapter.addItems(response.getList());
			}
			activity.finishLoading();
		}
		else {
			// An empty list sends the messageEmpty text through onResult and skips finishLoading.
			activity.onResult(1003, activity.getString(R.string.messageEmpty));
		}
	}

	@Override
	protected void handleFailure(final Response<AffairsBean> response, final ResultListener listener, final String dialogTitle, final Dialog dialog) {
		// The default failure handling runs first; then the retry button is shown and given a
		// fresh listener.
		super.handleFailure(response, listener, dialogTitle, dialog);
		activity.getErrorButton().setVisibility(View.VISIBLE);
		activity.getErrorButton().setOnClickListener(new GuideListRetryListener(this));
	}
}
