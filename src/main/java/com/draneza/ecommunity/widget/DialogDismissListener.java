/*
 * When its loading dialog is dismissed, removes every pending message and callback from that
 * dialog's handler, which stops the repeating dot animation.
 */
package com.draneza.ecommunity.widget;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	
	final LoadingDialog owner;

	DialogDismissListener(LoadingDialog loadingDialog) {
		this.owner =loadingDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.handler.removeCallbacksAndMessages(null);
	}

}
