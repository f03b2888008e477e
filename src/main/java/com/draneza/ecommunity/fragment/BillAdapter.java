/*
 * Binds one bill row: an icon chosen by fee-type code, then an amount, a date line and a status
 * badge chosen by payment state, and the room address. Each bind attaches a fresh listener so the
 * checkbox writes its state back into that row's bean. Any exception during binding is printed and
 * leaves the row partly filled.
 */
package com.draneza.ecommunity.fragment;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.adapter.BaseListAdapter;
import com.draneza.ecommunity.adapter.ViewHolder;
import com.draneza.ecommunity.bean.BillBean;
import com.draneza.ecommunity.util.ViewUtil;

class BillAdapter extends BaseListAdapter<BillBean> {

	BillAdapter(MyBillFragment fragment, Context context, int layoutResId) {
		super(context, layoutResId);
		this.fragment = fragment;
	}

	@Override
	public void bindView(ViewHolder holder, BillBean item) {
		try {
			CheckBox checkBox = (CheckBox) holder.findView(R.id.check_box);
			// Replacing the listener on every bind ties the checkbox to the current item;
			// setChecked below then writes the item's own value back into it.
			checkBox.setOnCheckedChangeListener(new BillCheckedChangeListener(this, item));
			
			ImageView image = (ImageView) holder.findView(R.id.image);
			TextView money = (TextView) holder.findView(R.id.money);
			TextView date = (TextView) holder.findView(R.id.date);
			TextView state = (TextView) holder.findView(R.id.state);
			
			holder.setText2(R.id.title, item.getCostName());
			
			// Codes "1" and "2" pick their own drawables; any other value, null included, falls
			// through to the generic icon.
			if ("1".equals(item.getFeeStateName())) {
				image.setBackgroundResource(R.drawable.bill_wuguanfei);
			} else if ("2".equals(item.getFeeStateName())) {
				image.setBackgroundResource(R.drawable.bill_chewei);
			} else {
				image.setBackgroundResource(R.drawable.bill_qita);
			}

			// Visibility is reset on every bind because the paid branch hides the checkbox.
			checkBox.setVisibility(View.VISIBLE);
			checkBox.setChecked(item.isChecked());
			
			// The state is matched against localized strings returned by getIsCharge. Paid shows
			// the paid amount and charge date, unpaid shows the due amount and fee period, and
			// anything else shows what remains: due 300 and paid 120 gives 180.
			if (fragment.getString(R.string.hasPay_).equals(item.getIsCharge(fragment.activity))) {
				// 已缴费
				checkBox.setVisibility(View.GONE);
				money.setText("¥" + ViewUtil.formatNumber(item.getPaidAmount(), 2));

				String paid = String.format(fragment.getString(R.string.payTime), item.getChargeDate()
						);
				date.setText(paid);
				
				state.setBackgroundResource(R.drawable.bill_un_pay);
			} else if (fragment.getString(R.string.unPay_).equals(item.getIsCharge(fragment.activity))) {
				money.setText("¥" + ViewUtil.formatNumber(item.getDueAmount(), 2));

				// substring(0, 10) keeps the first ten characters of each date string; a shorter
				// string throws, which the catch below absorbs.
				String due = String.format(fragment.getString(R.string.ExpensesCycleParams),
						item.getFeesStartDate().substring(0, 10),
						item.getFeesEndDate().substring(0, 10));
				date.setText(due);
				
				state.setBackgroundResource(R.drawable.bill_paying);
			} else {
				money.setText("¥" + ViewUtil.formatNumber(item.getDueAmount() - item.getPaidAmount(), 2));

				String paying = String.format(fragment.getString(R.string.ExpensesCycleParams),
						item.getFeesStartDate().substring(0, 10),
						item.getFeesEndDate().substring(0, 10));
				date.setText(paying);
				
				state.setBackgroundResource(R.drawable.bill_paying);
			}
			
			// The address comes from the fragment's room, so it is the same on every row.
			holder.setText2(R.id.addrss, fragment.room.getRoomAddress());
			state.setText(item.getIsCharge(fragment.activity));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	final MyBillFragment fragment;

}
