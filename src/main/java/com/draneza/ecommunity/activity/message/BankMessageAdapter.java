/*
 * Binds one bank message to a list row: its title, HTML-decoded content, branch name and creation
 * time, plus a state marker that is shown only while the item is unread.
 */
package com.draneza.ecommunity.activity.message;

import android.content.Context;
import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.MessageBank;
import com.draneza.ecommunity.util.TextFormatUtil;

class BankMessageAdapter extends BaseListAdapter<MessageBank> {

	final MessageBankActivity activity;

	BankMessageAdapter(MessageBankActivity activity, Context context,
			int listItemLayoutResId) {
		super(context, listItemLayoutResId);
		this.activity = activity;
	}

	@Override
	public void bindView(ViewHolder holder, MessageBank obj) {
		holder.setText2(R.id.title, obj.getTitle());
		holder.setSpannedText(R.id.introduce,
				TextFormatUtil.decodeHtml(obj.getContent()));
		holder.setText2(R.id.bank_name, obj.getBranchName());
		holder.setText2(R.id.time, obj.getCreateTime());
		// INVISIBLE rather than GONE keeps the marker's space, so read and unread rows keep the
		// same layout.
		if (obj.getIsRead()) {
			holder.setVisibility2(R.id.state, View.INVISIBLE);
		} else {
			holder.setVisibility2(R.id.state, View.VISIBLE);
		}
	}
}
