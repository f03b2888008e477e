/*
 * Adapter over ActivityBean rows that uses one layout id for every view type. It hands each new
 * holder this adapter, whose Context the holder reads for colors.
 */
package com.draneza.ecommunity.adapter;

import android.content.Context;

import com.draneza.ecommunity.bean.ActivityBean;

public class ActivityAdapter extends BaseAdapterInject<ActivityBean>{

	Context context;
	
	public ActivityAdapter(Context ctx) {
		super(ctx);
		context = ctx;
	}

	@Override
	public int getConvertViewId(int view_type) {
		return 2130903117;
	}

	@Override
	public HolderInject<ActivityBean> getNewHolder(int position) {
		return new ActivityViewHolder(this);
	}

}
