/*
 * Binds one applied-loan row: product name, optional amount, apply date, state text, an optional
 * term or instalment line, and the product image. Each optional view is shown or hidden on every
 * bind, so a reused row never keeps a previous item's visibility.
 */
package com.draneza.ecommunity.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.MicroCreditAppliedBean;
import com.draneza.ecommunity.util.StringUtil;

class MicroCreditAdapter extends BaseListAdapter<MicroCreditAppliedBean> {

	MicroCreditAdapter(MyMicroCreditListFragment fragment, Context context, int layoutResId) {
		super(context, layoutResId);
		this.fragment = fragment;
	}

	@Override
	public void bindView(ViewHolder holder, MicroCreditAppliedBean item) {
		holder.setText2(R.id.name, item.getLoanProductName());
		TextView moneyTextView = (TextView) holder.findView(R.id.money);
		// The literal comes first in equals, so a null amount does not throw; both "0.00" and null
		// hide the amount.
		if(!"0.00".equals(item.getApplyMoney()) && item.getApplyMoney()!=null ){
			moneyTextView.setText(item.getApplyMoney()+fragment.getString(R.string.yuan));
			moneyTextView.setVisibility(View.VISIBLE);
		}else{
			moneyTextView.setVisibility(View.GONE);
		}
		// Only the first ten characters of the apply time are shown, and a shorter string would
		// throw here.
		holder.setText2(R.id.time, fragment.getString(R.string.applayTime)+item.getApplyTime().substring(0, 10));
		holder.setText2(R.id.state, item.getState(fragment.activity));
		// A non-empty deadline takes priority over stages; only when both are empty is the line
		// hidden.
		if (!StringUtil.isEmpty(item.getDeadline())) {
			holder.findView(R.id.deadline).setVisibility(View.VISIBLE);
			holder.setText2(R.id.deadline, String.format(fragment.getString(R.string.applayDetailYear), item.getDeadline()));
		} else if (!StringUtil.isEmpty(item.getStages())) {
			holder.findView(R.id.deadline).setVisibility(View.VISIBLE);
			holder.setText2(R.id.deadline, String.format(fragment.getString(R.string.installmentDetailRate), item.getStages()));
		}else{
			holder.findView(R.id.deadline).setVisibility(View.GONE);
		}
		// The picture path is appended to a fixed media base, and the default image is used as the
		// placeholder.
		holder.loadImage(fragment.activity, R.id.image, "https://media.example/ehome/ehome-files"+item.getPicture(), R.drawable.default_big_image);
	}

	final MyMicroCreditListFragment fragment;

}
