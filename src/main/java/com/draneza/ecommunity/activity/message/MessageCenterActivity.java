/*
 * Rebuilds the message center menu each time the screen resumes. The menu has three entries, for
 * activity, property and bank messages, and each links to its list screen and shows a count read
 * from TabFirstFragment's static counters. PageItemClickListener opens the chosen screen.
 */
package com.draneza.ecommunity.activity.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.ActivitiyListActivity;
import com.draneza.ecommunity.activity.BaseActivity;
import com.draneza.ecommunity.activity.LeftAndRightOptionActivity;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.fragment.TabFirstFragment;
import com.draneza.ecommunity.widget.PageItemListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
    @Override
	protected int getLayoutResId(){
		return 0;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		titleView.setTitle(getString(R.string.messageCenter));
		// Building the menu in onResume rather than in initData means counts changed on other
		// screens, such as a lowered bankMessageCount, show when the user returns.
		initListView();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
	}
	
	@SuppressLint("InflateParams")
	private void initListView() {
        ArrayList<PageItem> items = new ArrayList<PageItem>(3);
		contentContainer = (LinearLayout)findViewById(R.id.noraml_layout);
		// The container is cleared first so that each resume does not add another copy of the
		// menu.
		contentContainer.removeAllViews();
		// Each count is passed as text through setImageUrl: activityCount 5 gives "5", and a zero
		// count gives a single space instead of "0".
		items.add(new PageItem(getString(R.string.activityMessage), R.drawable.message_activity, ActivitiyListActivity.class, "RIGHTTEXT")
		.setImageUrl(TabFirstFragment.activityCount!=0 ? String.valueOf(TabFirstFragment.activityCount) : " ").setShortLine(true).setFirst(true));
		// Property messages show the sum of station-letter and notice counts. Bank messages show
		// bankMessageCount, which BankMessageItemClickListener lowers when an unread item is opened.
		items.add(new PageItem(getString(R.string.cropMessage), R.drawable.message_property, LeftAndRightOptionActivity.class, "RIGHTTEXT")
		    .setImageUrl((TabFirstFragment.stationLetterCount+TabFirstFragment.noticeCount)!=0 ? String.valueOf(TabFirstFragment.stationLetterCount+TabFirstFragment.noticeCount) : " ").setShortLine(true));
		items.add(new PageItem(getString(R.string.bankMessage), R.drawable.message_bank, MessageBankActivity.class, "RIGHTTEXT")
		    .setImageUrl(TabFirstFragment.bankMessageCount!=0 ? String.valueOf(TabFirstFragment.bankMessageCount) : " "));
		PageItemListView item_listview = new PageItemListView(this, items);
		item_listview.setItemClickListener(new PageItemClickListener(this));
		contentContainer.addView(item_listview.buildItems());
	}
	
}
