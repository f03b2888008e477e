/*
 * Opens the detail screen for a tapped bank message and first marks the message read if it was
 * not.
 */
package com.draneza.ecommunity.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.MessageBank;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.util.ActivityNavigator;
import com.draneza.ecommunity.widget.staggeredgridview.StaggeredGridView;

class BankMessageItemClickListener implements StaggeredGridView.OnItemClickListener {

	final MessageBankActivity activity;

	BankMessageItemClickListener(MessageBankActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(StaggeredGridView parent, View view,
			int position, long id) {
		MessageBank bank = (MessageBank) parent.getAdapter().getItem(position);
		// Only the first open of an unread message changes state: it sets the read flag to "Y",
		// redraws the grid so the unread marker hides, and lowers the shared bankMessageCount
		// badge by one.
		if (!bank.getIsRead()) {
			bank.setIsRead("Y");
			activity.bankAdapter.notifyDataSetChanged();
			--TabFirstFragment.bankMessageCount;
		}
		// MessageDetailActivity reads these extras: the title selects its bank detail request, the
		// room supplies roomId, and the text carries the message id.
		Bundle data = new Bundle();
		data.putString(Intent.EXTRA_TITLE,
				activity.getString(R.string.bankMessage));
		data.putSerializable(Intent.EXTRA_TEMPLATE, activity.currentRoom);
		data.putString(Intent.EXTRA_TEXT, bank.getId());
		ActivityNavigator.startActivityWithBundle(activity, MessageDetailActivity.class,
				data);
	}
}
