/*
 * Handles a successful bank message page for MessageBankActivity. It stores the returned page
 * info, then either reports an empty result or puts the items into the adapter, and on every
 * success it ends the pull-refresh state.
 */
package com.draneza.ecommunity.activity.message;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.MessageBank;
import com.draneza.ecommunity.util.net.Response;
import com.draneza.ecommunity.util.net.ResultHandler;

import java.util.List;

class BankMessageCallback extends ResultHandler<MessageBank> {

	final MessageBankActivity activity;
	private final boolean loadMore;

	BankMessageCallback(MessageBankActivity activity, boolean loadMore) {
		this.activity = activity;
		this.loadMore = loadMore;
	}

	@Override
	protected void handleSuccess(Response<MessageBank> response) {
		List<MessageBank> list = response.getList();
		activity.pageInfo = response.getPageInfo();

		// An empty page calls onResult with 1003 and the no-bank-message text, even during load
		// more, and leaves the adapter's items as they were.
		if (list.size() == 0) {
			activity.onResult(1003, activity.getString(R.string.noBankMessage));
		} else {
			// Load more appends the page to what is already shown; a first load or refresh
			// replaces it.
			if (loadMore) {
				activity.bankAdapter.addItems(list);
			} else {
				activity.bankAdapter.replaceItems(list);
			}
			activity.onError(1002);
		}
		activity.onRefreshComplete();
	}
}
