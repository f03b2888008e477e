/*
 * Room screen with two ViewPager pages from ForeignApartmentAdapter and left and right tabs kept
 * in step: the tab listener moves the pager, and the page listener checks the tab. Rooms come from
 * AppSession.searchKeywords. The first one is preselected, and the select text opens a sheet with
 * one item per keyword, whose choice reloads the fragment of the current page.
 */
package com.draneza.ecommunity.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draneza.ecommunity.AppSession;
import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.ForeignApartmentAdapter;
import com.draneza.ecommunity.widget.ActionSheetDialog;

/**
 * 国外公寓
 * 
 */
public class ForeignApartmentActivity extends BaseActivity {
	ViewPager viewPager;
	/** 文本显示 **/
	TextView selectedText;
	RadioGroup tabGroup;

	ForeignApartmentAdapter pageData;
	String selectedItem;
	int currentPage;
	/**
	 * 查询的房间，两个页面的碎片创建时读取
	 */
	public String roomId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_foreign_apartment;
	}

	@Override
	protected void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		tabGroup = (RadioGroup) findViewById(R.id.radio_group);
		selectedText = (TextView) findViewById(R.id.room_select);
		selectedText.setOnClickListener(new ForeignSelectClickListener(this));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		titleView.setTitle(getString(R.string.foreignApartment));
		// 默认查询第一个房间
		if (AppSession.getInstance().searchKeywords.size() > 0) {
			selectedItem = roomId = AppSession.getInstance().searchKeywords.get(0);
			selectedText.setText(selectedItem);
		}
		pageData = new ForeignApartmentAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pageData);
		viewPager.addOnPageChangeListener(new ForeignPageChangeListener(this));
		tabGroup.setOnCheckedChangeListener(new ForeignTabCheckListener(this));
		// Checked after both listeners are set, so ForeignTabCheckListener moves the pager to page
		// 0.
		tabGroup.check(R.id.btn_left);
	}

	/**
	 * 房间选择菜单：每个可查询的房间一项
	 */
	void showSelectSheet(Context context, ActionSheetDialog.OnSheetItemClickListener listener) {
		ActionSheetDialog sheet = new ActionSheetDialog(context).builder()
				.setTitle(getString(R.string.pleaseSelectRoomInfo)).setCancelable(true)
				.setCanceledOnTouchOutside(true);
		for (String keyword : AppSession.getInstance().searchKeywords) {
			sheet.addSheetItem(keyword, ActionSheetDialog.SheetItemColor.Blue, listener);
		}
		sheet.show();
	}
}
