/*
 * On message 101, shows the fragment's emptyMessage unless a result already arrived, then always
 * calls refreshData; other messages are ignored.
 */
package com.draneza.ecommunity.fragment;

import android.os.Handler;
import android.os.Message;

class BankAtmHandler extends Handler {

	final FindBankAndAtmFragment fragment;

	BankAtmHandler(FindBankAndAtmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 101:
			if (!fragment.hasResult) {
				fragment.onResult(1003, fragment.emptyMessage);
			}
			fragment.refreshData();
			break;
		default:
			break;
		}
	}
}
