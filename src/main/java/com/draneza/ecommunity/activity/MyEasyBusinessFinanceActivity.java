/*
 * Builds a fixed menu of seven rows, each opening EasyBusinessFinanceActivity with a different
 * AppConfig URL stored as the item's description. initItems fills the PageItem list, and
 * initItemViews inflates one row per item into contentContainer. Each row gets divider lines set
 * from its item's flags and its own EasyBusinessItemClickListener, which receives this activity.
 */
package com.draneza.ecommunity.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.AppConfig;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.PageItem;

import java.util.ArrayList;

/**
 * 我的资产
 * 
 *
 */
public class MyEasyBusinessFinanceActivity extends BaseActivity {

	private ArrayList<PageItem> items;
	private LayoutInflater inflater;
	
	@Override
	protected int getLayoutId() {
		return 0;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		
		titleView.setTitle(getString(R.string.myeAssets));
		
		inflater = LayoutInflater.from(this);
		// Must run before initItemViews, which iterates items.
		initItems();
		initItemViews();
	}

	private void initItems() {
		items = new ArrayList<PageItem>();
		// Blank lines split the items into three groups; within each group every item except the
		// last calls setShortLine(true), so short dividers sit between a group's rows and a full
		// one after its last row.
		items.add(new PageItem(getString(R.string.ebfOne), R.drawable.ebi_hold, EasyBusinessFinanceActivity.class, true, true).setShortLine(true).setDescription(
				AppConfig.MY_FUNDS_URL));
		items.add(new PageItem(getString(R.string.ebfTwo), R.drawable.ebi_check, EasyBusinessFinanceActivity.class, false, false).setDescription(
				AppConfig.TRADING_LIST_URL));
		
		items.add(new PageItem(getString(R.string.myBankCard), R.drawable.ebi_my_card, EasyBusinessFinanceActivity.class, true, true).setShortLine(true).setDescription(
				AppConfig.CARD_LIST_URL));
		items.add(new PageItem(getString(R.string.ebfThree), R.drawable.ebi_add_card, EasyBusinessFinanceActivity.class, true, false).setShortLine(true).setDescription(
				AppConfig.BIND_CARD_URL));
		items.add(new PageItem(getString(R.string.ebfFour), R.drawable.ebi_card_error, EasyBusinessFinanceActivity.class, false, false).setDescription(
				AppConfig.REDEEM_FAIL_URL));
		
		items.add(new PageItem(getString(R.string.ebfFive), R.drawable.ebi_msg, EasyBusinessFinanceActivity.class, true, true).setShortLine(true).setDescription(
				AppConfig.MESSAGE_LIST_H5_URL));
		items.add(new PageItem(getString(R.string.ebfSix), R.drawable.ebi_help, EasyBusinessFinanceActivity.class, true, false).setDescription(AppConfig.HELP_URL));
		 
	}

	private void initItemViews() {
			
		 for (PageItem item : items) {
			 // Inflated with a null parent, so the XML root's layout params are not applied, and
			 // addView uses the container's defaults.
			 View itemGroup = inflater.inflate(R.layout.item_general_row, null);
			 ((TextView) itemGroup.findViewById(R.id.item_textView)).setText(item.getName());
			((ImageView) itemGroup.findViewById(R.id.item_imageView)).setBackgroundResource(item.getIcon());
			// First rows show the top dividers; short-line rows hide the full bottom line and show
			// the short one.
			if(item.isFirst()){
				itemGroup.findViewById(R.id.function_line).setVisibility(View.VISIBLE);
				((View) itemGroup.findViewById(R.id.line)).setVisibility(View.VISIBLE);
			}
			if(item.isShortLine()){
				((View) itemGroup.findViewById(R.id.line_last)).setVisibility(View.GONE);
				((View) itemGroup.findViewById(R.id.line_short)).setVisibility(View.VISIBLE);
			}
			contentContainer.addView(itemGroup);
			// The row's PageItem is stored as its tag, and each row gets its own listener
			// instance.
			itemGroup.setTag(item);
			itemGroup.setOnClickListener(new EasyBusinessItemClickListener(this));
		 }
	}
}
