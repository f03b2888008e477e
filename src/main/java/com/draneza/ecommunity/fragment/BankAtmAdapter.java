/*
 * List adapter for nearby bank branches or ATMs: each row shows name, address and distance. Rows
 * for non-bank types also get an icon and an accent colour on the distance text. The row count is
 * capped at 20, the same limit BankAtmCallback uses when preparing entries.
 */
package com.draneza.ecommunity.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.MyNearInfo;

/**
 * 列表界面的Adapter
 */

class BankAtmAdapter extends BaseListAdapter<MyNearInfo> {

	final FindBankAndAtmFragment fragment;
	private final Drawable icon;

	BankAtmAdapter(FindBankAndAtmFragment fragment, Context context,
			int itemLayoutResId, Drawable icon) {
		super(context, itemLayoutResId);
		this.fragment=fragment;
		this.icon = icon;
	}

	@Override
	public int getCount() {
		// Caps visible rows at 20: 35 items show 20, 7 items show 7.
		return items.size() <= 20 ? items.size() : 20;
	}

	@Override
	public void bindView(ViewHolder holder, MyNearInfo item) {
		holder.setText2(R.id.name, item.getBrchname());
		holder.setText2(R.id.address, item.getAddr());
		TextView typeTextView = (TextView) holder.findView(R.id.type);
		// Distance gets a metre suffix, e.g. 350 becomes "350m".
		typeTextView.setText(item.getDistance() + "m");
		// fragment.type is shared by all rows, so either every row gets the top icon and colour or
		// none does.
		if (!"bank".equals(fragment.type)) {
			typeTextView.setCompoundDrawables(null, icon, null, null);
			typeTextView.setTextColor(Color.parseColor("#651fff"));
		}
	}
}
