/*
 * List adapter for AffairsBean rows in GuideListActivity, built on BaseListAdapter with a row
 * layout id supplied by the caller.
 */
package com.draneza.ecommunity.activity;

import android.content.Context;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.AffairsBean;

class GuideListAdapter extends BaseListAdapter<AffairsBean> {
	final GuideListActivity activity;

	GuideListAdapter(final GuideListActivity activity, final Context ctx, final int resourceId) {
		super(ctx, resourceId);
		this.activity = activity;
	}

	@Override
	public void bindView(final ViewHolder holder, final AffairsBean item) {
		// Every row is bound the same way: the message and time views each get an empty string,
		// and no field of the item is read.
		holder.setText2(R.id.message, "");
		holder.setText2(R.id.time, "");
	}
}
