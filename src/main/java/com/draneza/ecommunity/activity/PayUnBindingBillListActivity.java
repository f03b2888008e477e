/*
 * Shows bills for one room in a MyBillFragment built from intent extras: room, search flag, date
 * range, bill type and mode. A missing or empty type falls back to "0". A 1010 result with a true
 * payment state is forwarded to the fragment.
 */
package com.draneza.ecommunity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.RoomBean;
import com.draneza.ecommunity.fragment.MyBillFragment;
import com.draneza.ecommunity.util.StringUtil;

/**
 * 未绑定房间时查询缴费账单
 */
public class PayUnBindingBillListActivity extends BaseActivity {
	private MyBillFragment myBillFragment;
	private RoomBean room;
	private String mode;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_pay_un_binding_bill_list;
	}
	
	@Override
	protected void initPage(Bundle savedInstanceState) {
		room = (RoomBean) this.getIntent().getSerializableExtra(Intent.EXTRA_TEMPLATE);
		boolean isSearch = this.getIntent().getBooleanExtra("isSearch", false);
		String startDate = this.getIntent().getStringExtra("startDate");
		String endDate = this.getIntent().getStringExtra("endDate");
		String type = getIntent().getStringExtra("type");
		if(StringUtil.isEmpty(type)){
			type = "0";
		}
		// Mode comes from EXTRA_TEXT; PayUnBindingActivity passes "2" here.
		mode = this.getIntent().getStringExtra(Intent.EXTRA_TEXT);
		titleView.setTitle(getString(R.string.payPropertyCost));

		// 加载缴费页面的碎片
		myBillFragment = new MyBillFragment(type, room, mode, isSearch, startDate, endDate);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Added without a tag, so it can only be reached through the myBillFragment field.
		transaction.add(R.id.fl_content, myBillFragment);
		transaction.commit();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode; for 1010 the intent data is read without a null check, so the
		// returning screen must supply it.
		switch (resultCode) {
			case 1010:
				boolean payState = data.getBooleanExtra(Intent.EXTRA_TEXT, false);
				if (payState) {
					myBillFragment.onActivityResult(requestCode, resultCode, data);
				}
				break;
	
			default:
				break;
		}
	}

}
