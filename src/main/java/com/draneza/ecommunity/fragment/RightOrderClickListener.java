/*
 * A click opens the fragment's function dialog, passing the fragment's activity and the fragment
 * itself.
 */
package com.draneza.ecommunity.fragment;

import android.view.View;

class RightOrderClickListener implements View.OnClickListener{

	RightOrderClickListener(RightOrderFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.showFunctionDialog(fragment.activity,fragment);
	}
	
	final RightOrderFragment fragment;
}
