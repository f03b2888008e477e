/*
 * Fills one activity row from an ActivityBean, with the view fields bound through xUtils
 * @ViewInject. setData shows the name, a begin-to-end date range joined by 至, the shop name only
 * when present, and a state label and color picked from the bean's isactivity code.
 */
package com.draneza.ecommunity.adapter;

import android.view.View;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.bean.ActivityBean;
import com.draneza.ecommunity.util.ValidateUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

class ActivityViewHolder extends
		BaseAdapterInject.HolderInject<ActivityBean> {

	final ActivityAdapter adapter;
	
	@ViewInject(R.id.shop_name)
    TextView shopName;
    
	@ViewInject(R.id.activity_desc)
    TextView desc;
	
    @ViewInject(R.id.activity_date)
    TextView date;
    @ViewInject(R.id.activity_state)
    TextView state;
	
	ActivityViewHolder(ActivityAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void setData(ActivityBean bean, int position) {
		desc.setText(bean.getActivityName());
		date.setText(bean.getBeginTime() + "至" + bean.getEndTime());
		// Both branches set visibility, so a row never keeps the setting from an earlier bean.
		if (ValidateUtils.isEmptyStr(bean.getShopName())) {
			shopName.setVisibility(View.GONE);
		} else {
			shopName.setVisibility(View.VISIBLE);
			shopName.setText(bean.getShopName());
		}
		// Comparing with the literal first avoids dereferencing a null code. A code other than the
		// three handled leaves the label text and color as they were.
		if ("show".equals(bean.getIsactivity())) {
			//进行中
			state.setText("进行中");
			state.setTextColor(adapter.context.getResources().getColor(2131034137));
		} else if ("noshow".equals(bean.getIsactivity())) {
			//未开始
			state.setText("未开始");
			state.setTextColor(adapter.context.getResources().getColor(2131034118));
		} else if ("lost".equals(bean.getIsactivity())) {
			//已结束
			state.setText("已结束");
			state.setTextColor(adapter.context.getResources().getColor(2131034118));
		}
	}

}
