/*
 * Handles a row's cancel button by showing a confirmation dialog that names the item. The positive
 * button starts the cancellation and the negative button does nothing further.
 */
package com.draneza.ecommunity.fragment;

import android.view.View;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.MyAttentionBean;
import com.draneza.ecommunity.widget.AlertDialog;

class CancelAttentionClickListener implements View.OnClickListener {
	
	CancelAttentionClickListener(MyAttentionAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		// The item comes from the button tag set by MyAttentionAdapter at bind time, so one
		// listener class works for any row.
		final MyAttentionBean attention = (MyAttentionBean) v.getTag();
		String message = String.format(adapter.fragment.getString(R.string.cancelAttention), attention.getTitle());
		new AlertDialog(adapter.fragment.activity)
			.create()
			.setTitle(adapter.fragment.getString(R.string.friendlyPrompt))
			.setMessage(message)
			.setPositiveButton(adapter.fragment.getString(R.string.ok), new ConfirmCancelAttentionListener(this, attention))
			.setNegativeButton(adapter.fragment.getString(R.string.cancel), new DismissDialogListener(this))
			.show();
	}
	
	final MyAttentionAdapter adapter;
}
