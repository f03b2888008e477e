/*
 * Binds each BusWay to a list row with a two-digit position, its route and its distance, reading
 * the position from the activity's busWayAdapter items.
 */
package com.draneza.ecommunity.activity;

import android.content.Context;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.BusWay;

class BusWayAdapter extends BaseListAdapter<BusWay> {
	final TrafficWaysActivity activity;

	BusWayAdapter(TrafficWaysActivity activity, Context context, int layoutResId) {
		super(context, layoutResId);
		this.activity = activity;
	}

	@Override
	public void bindView(ViewHolder viewHolder, BusWay t) {
		// indexOf matches by equals and returns the first hit, so equal items show the same
		// number; the third item gives 2 + 1 = 3.
		int index = activity.busWayAdapter.getItems().indexOf(t) + 1;
		String temp;
		// Pads single digits to two characters: 3 becomes "03", while 12 stays "12".
		if (index < 10) {
			temp = "0" + index;
		} else {
			temp = index + "";
		}
		viewHolder.setText(R.id.index_tv, temp);
		viewHolder.setText(R.id.route_tv, t.getRoute());
		viewHolder.setText(R.id.distance_tv, t.getDistance());
	}
}
