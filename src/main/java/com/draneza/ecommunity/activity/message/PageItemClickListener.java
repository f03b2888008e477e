/*
 * Opens the screen whose class is stored in the clicked view's PageItem tag, passing 4004 as an
 * int title extra.
 */
package com.draneza.ecommunity.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.util.ActivityNavigator;

class PageItemClickListener implements View.OnClickListener{

	final MessageCenterActivity activity;
	
	PageItemClickListener(MessageCenterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view must carry a PageItem as its tag, or the cast fails.
		PageItem item = (PageItem)v.getTag();
		Bundle data = new Bundle();
		data.putInt(Intent.EXTRA_TITLE, 4004);
		ActivityNavigator.startActivityWithBundle(activity, (Class)item.getPageClz(), data);
	}
	
}
