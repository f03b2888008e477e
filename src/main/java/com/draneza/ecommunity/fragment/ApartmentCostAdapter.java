/*
 * Binds each foreign apartment cost bean to one list row showing fee detail, billing period,
 * deadline, order number and price. The owning fragment supplies the strings, the activity context
 * for the period text, and the tag that picks the price field.
 */
package com.draneza.ecommunity.fragment;

import android.content.Context;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.ForeignApartmentCostBean;

class ApartmentCostAdapter extends BaseListAdapter<ForeignApartmentCostBean> {

	final ForeignApartmentFragment fragment;

	ApartmentCostAdapter(ForeignApartmentFragment fragment, Context context,
			int layoutResId) {
		super(context, layoutResId);
		this.fragment = fragment;
	}

	@Override
	public void bindView(ViewHolder holder, ForeignApartmentCostBean item) {
		holder.setText2(R.id.cost_name, item.getFEEDETAIL());
		holder.setText2(R.id.cost_period, item.getCostPeriod(fragment.activity));
		holder.setText2(R.id.cost_deadline, item.getLIMITDATE());
		holder.setText2(R.id.cost_id,
				fragment.getString(R.string.orderNumber) + item.getID());
		// When fragment.tag is "1" the row shows getPRICEPAID(); any other tag, null included,
		// shows getQS(). Both get a "¥" prefix, e.g. "¥120".
		if ("1".equals(fragment.tag)) {
			holder.setText2(R.id.price, "¥" + item.getPRICEPAID());
		} else {
			holder.setText2(R.id.price, "¥" + item.getQS());
		}
	}

}
