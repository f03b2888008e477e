/*
 * Starts payment for a tapped cost row by passing the adapter item at that position to the
 * fragment's payBill.
 */
package com.draneza.ecommunity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.bean.ForeignApartmentCostBean;

class ApartmentItemClickListener implements AdapterView.OnItemClickListener {

	final ForeignApartmentFragment fragment;
	
	ApartmentItemClickListener(ForeignApartmentFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes costAdapter directly, so rows must map one-to-one to adapter items; the
		// cast matches the adapter's ForeignApartmentCostBean element type.
		fragment.payBill((ForeignApartmentCostBean) fragment.costAdapter
				.getItem(position));
	}

}
