/*
 * Toolbar button handler on the financial screen. It opens the rate list in mode 1 with the
 * current forexList and starts it without asking for a result, since only mode 0 returns one.
 */
package com.draneza.ecommunity.activity.goabroad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.draneza.ecommunity.util.ActivityNavigator;

/**
 * 打开外汇列表事件监听， 工具栏右键有效
 */
class OpenForexListListener implements View.OnClickListener {

	final GoAbroadFinancialActivity activity;

	OpenForexListListener(GoAbroadFinancialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {

		Bundle bundle = new Bundle();
		bundle.putInt(Intent.EXTRA_TITLE, 1);
		// A null or empty list makes the list screen request the rates itself.
		bundle.putParcelableArrayList(Intent.EXTRA_TEXT, activity.forexList);
        ActivityNavigator.start(activity, GoAbroadForexListActivity.class, bundle);

	}
}
