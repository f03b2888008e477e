/*
 * Shows the bank branch tied to the followed area in AppSession. If no area is followed, initData
 * shows an error view whose button lets the user pick one. Otherwise it requests the branch by its
 * code and hands BankStationInfoTask this activity. addItemViews turns the items list into rows in
 * container, choosing a single-line or two-line layout for each item, and every resume sets the
 * global gesture-lock flag.
 */
package com.draneza.ecommunity.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.BankBean;
import com.draneza.ecommunity.bean.GestureLock;
import com.draneza.ecommunity.bean.PageItem;
import com.draneza.ecommunity.widget.FoldAndUpTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的网点
 * 
 */
public class MyBankStationActivity extends BaseActivity {

	TextView nameView;
	FoldAndUpTextView descView;
	ArrayList<PageItem> items;
	private LinearLayout container;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_bank_station;
	}

	@Override
	protected void initViews() {
		nameView = (TextView) findViewById(R.id.name);
		descView = (FoldAndUpTextView) findViewById(R.id.desc);
		container = (LinearLayout) findViewById(R.id.container);
	}


	@Override
	protected void initData(Bundle savedInstanceState) {
		titleView.setTitle(getString(R.string.surroundBranches));
		// Starts empty; addItemViews renders whatever the list holds at the time it is called.
		items = new ArrayList<PageItem>();

		// An empty area id means no area is followed, so no request is made and error state 1003
		// is shown instead.
		if(TextUtils.isEmpty(AppSession.getInstance().getAttentionArea().getId())){
			setErrorText(getString(R.string.selectEmptyArea));
			Button selectArea = getErrorButton();
			selectArea.setText(getString(R.string.selectArea));
			selectArea.setVisibility(View.VISIBLE);
			selectArea.setOnClickListener(new MyBankStationSelectClickListener(this));
			onError(1003);
		} else{
			loadBranchInfo();
		}
	}

	private void loadBranchInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.clear();
		// The request is keyed by the followed area's branch code, not by its id.
		params.put("brhId", AppSession.getInstance().getAttentionArea().getBranchCode());
		netAction.request("https://api.example/ehome/app/version2-2/getBranchByBrhId.do", BankBean.class, params, this,
				new BankStationInfoTask(this));
	}

	@SuppressLint("InflateParams")
	public void addItemViews() {
		// Rows are appended without clearing container, so each call adds another full set.
		for (int i = 0; i < items.size(); i++) {
			PageItem item = items.get(i);
			View itemGroup;
			// An icon value of -1 selects the two-line layout with a fixed clock icon.
			if (item.getIcon() != -1) {
				itemGroup = LayoutInflater.from(this).inflate(R.layout.item_general_row, null);
				((ImageView) itemGroup.findViewById(R.id.item_imageView))
						.setBackgroundResource(item.getIcon());
				((TextView) itemGroup.findViewById(R.id.item_textView)).setText(item
						.getName());
			} else {
				// The name must contain "/": text before the first slash fills the first line and
				// text after it fills the second. Without a slash, indexOf returns -1 and
				// subSequence throws.
				itemGroup = LayoutInflater.from(this).inflate(R.layout.item_general_double_row, null);
				((ImageView) itemGroup.findViewById(R.id.item_imageView))
						.setBackgroundResource(R.drawable.icon_time);
				((TextView) itemGroup.findViewById(R.id.item_textView_first))
						.setText(item.getName().subSequence(0,
								item.getName().indexOf("/")));
				((TextView) itemGroup.findViewById(R.id.item_textView_second))
						.setText(item.getName().subSequence(item.getName().indexOf(
								"/") + 1, item.getName().length()));
				((ImageView) itemGroup.findViewById(R.id.arrow_right_first))
						.setVisibility(View.GONE);
				((ImageView) itemGroup.findViewById(R.id.arrow_right_second))
						.setVisibility(View.GONE);
			}
			// First rows show the top divider lines; short-line rows swap the full bottom line for
			// a short one.
			if (item.isFirst()) {
				itemGroup.findViewById(R.id.function_line)
						.setVisibility(View.VISIBLE);
				((View) itemGroup.findViewById(R.id.line)).setVisibility(View.VISIBLE);
			}
			if (item.isShortLine()) {
				((View) itemGroup.findViewById(R.id.line_last)).setVisibility(View.GONE);
				((View) itemGroup.findViewById(R.id.line_short))
						.setVisibility(View.VISIBLE);
			}
			container.addView(itemGroup);
			itemGroup.setTag(item);
			// Only the row at index 3 gets a click listener. Rows other than indices 1 and 3 have
			// their arrow hidden, so index 1 keeps its arrow but gets no listener here.
			if (i == 3) {
				itemGroup.setOnClickListener(new BankStationItemClickListener(this, item));
			} else if (i != 1) {
				((ImageView) itemGroup.findViewById(R.id.arrow_right))
						.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Set again on every resume, not only on the first start.
		GestureLock.openGestureLock = true;
	}
}
