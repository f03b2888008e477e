/*
 * Handles a tap on one action sheet row: it passes the row's fixed position to the item listener,
 * then dismisses the sheet's inner dialog, so the listener runs while the dialog is still showing.
 */
package com.draneza.ecommunity.widget;

import android.view.View;
import android.view.View.OnClickListener;

class ActionSheetItemClick implements OnClickListener {

	final ActionSheetDialog dialog;
	private final int position;
	private final ActionSheetDialog.OnSheetItemClickListener item;

	ActionSheetItemClick(ActionSheetDialog actionSheetDialog,ActionSheetDialog.OnSheetItemClickListener item, int position){
		dialog=actionSheetDialog;
		this.item=item;
		this.position=position;
	};

		@Override
		public void onClick(View v) {

			item.onClick(position);
			dialog.dialog.dismiss();
		}
	}
