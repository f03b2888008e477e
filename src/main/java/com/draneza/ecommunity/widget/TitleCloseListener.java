/*
 * Close-button listener: a tap finishes the TitleView's activity if it is non-null, and is ignored
 * otherwise.
 */
package com.draneza.ecommunity.widget;

import android.view.View;
import android.view.View.OnClickListener;

class TitleCloseListener implements OnClickListener {

	final TitleView titleView;
	TitleCloseListener(TitleView titleView){
		this.titleView=titleView;
	};

	@Override
	public void onClick(View v) {
		if(titleView.activity!=null){
			titleView.activity.finish();
		}
	}

	}
