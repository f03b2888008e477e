package com.draneza.ecommunity.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	//刷新按钮对象点击监听处理
	final FriendRoundCallback callback;

	RetryClickListener(FriendRoundCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
				// Retrying only refreshes the callback's fragment list.
				callback.fragment.refreshList();
		}
	}
