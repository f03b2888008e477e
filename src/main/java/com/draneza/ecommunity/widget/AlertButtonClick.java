/*
 * Runs an alert button's listener with the tapped view, then dismisses the alert's inner dialog,
 * in that order.
 */
package com.draneza.ecommunity.widget;

import android.view.View;
import android.view.View.OnClickListener;

class AlertButtonClick implements OnClickListener {

	private final OnClickListener listener;
	final AlertDialog dialog;
	AlertButtonClick(AlertDialog alertDialog,OnClickListener listener){
	dialog=alertDialog;
	this.listener=listener;
	};

		@Override
		public void onClick(View v) {

			listener.onClick(v);
			dialog.dialog.dismiss();
		}
	}
