/*
 * Passes the tap to the given click listener first, then dismisses the alert's inner dialog, so
 * the caller's code sees the dialog still open.
 */
package com.draneza.ecommunity.widget;

import android.view.View;
import android.view.View.OnClickListener;

class AlertButtonClickWrapper implements OnClickListener {

	final AlertDialog dialog;
	AlertButtonClickWrapper(AlertDialog alertDialog,OnClickListener listener){
		dialog=alertDialog;
		this.listener=listener;
	};
	private final OnClickListener listener;

		@Override
		public void onClick(View v) {
			listener.onClick(v);
			dialog.dialog.dismiss();
		}
	}
