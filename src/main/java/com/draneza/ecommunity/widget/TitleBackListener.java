/*
 * Back-button listener that finishes the TitleView's activity when one is set, and otherwise does
 * nothing.
 */
package com.draneza.ecommunity.widget;

import android.view.View;
import android.view.View.OnClickListener;

class TitleBackListener implements OnClickListener {

	final TitleView titleView;
	TitleBackListener(TitleView titleView){
		this.titleView=titleView;
	};

	@Override
	public void onClick(View v) {
		if(titleView.activity!=null){
			titleView.activity.finish();
		}
	}

	}
