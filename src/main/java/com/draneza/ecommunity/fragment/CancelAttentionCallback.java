/*
 * After a cancel-attention request succeeds, removes that item from the adapter's list. It then
 * shows the empty hint if nothing remains, or else redraws the list, and in both cases shows a
 * confirmation toast.
 */
package com.draneza.ecommunity.fragment;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.MyAttentionBean;
import com.draneza.ecommunity.util.DialogUtil;
import com.draneza.ecommunity.util.net.ResultHandler;
import com.draneza.ecommunity.util.net.Response;

class CancelAttentionCallback extends ResultHandler<String> {

	CancelAttentionCallback(MyAttentionFragment fragment, MyAttentionBean attention) {
		this.fragment = fragment;
		this.attention = attention;
	}

	@Override
	protected void handleSuccess(Response<String> response) {
		// Removal uses the bean captured when the row's button was clicked, matched through the
		// list's remove(Object).
		fragment.attentionAdapter.getItems().remove(attention);
		if (fragment.attentionAdapter.getItems().size() == 0) {
			fragment.onResult(1003, fragment.getEmptyHint());
		} else {
			fragment.attentionAdapter.notifyDataSetChanged();
		}
		DialogUtil.showToast(fragment.getString(R.string.cancleAttention));
	}

	final MyAttentionFragment fragment;
	private final MyAttentionBean attention;

}
