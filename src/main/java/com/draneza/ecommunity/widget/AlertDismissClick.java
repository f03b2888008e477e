/*
 * Click listener that only dismisses the alert's inner dialog, without running any caller code.
 */
package com.draneza.ecommunity.widget;

import android.view.View;
import android.view.View.OnClickListener;

class AlertDismissClick implements OnClickListener {

	final AlertDialog dialog;
	AlertDismissClick(AlertDialog alertDialog){
		dialog=alertDialog;
	};

		@Override
		public void onClick(View v) {

			dialog.dialog.dismiss();
		}
	}
