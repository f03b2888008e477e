/*
 * Opens the detail screen for a tapped loan application and passes the product id as EXTRA_TEXT.
 * The target activity is chosen by comparing the product name with the localized aiJia string: a
 * match opens AiJiaActivity, and any other name opens the generic detail activity.
 */
package com.draneza.ecommunity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.activity.microcredit.AiJiaActivity;
import com.draneza.ecommunity.activity.microcredit.MicroCreditDetailActivity;
import com.draneza.ecommunity.bean.MicroCreditAppliedBean;
import com.draneza.ecommunity.util.ActivityNavigator;

class MicroCreditItemClickListener implements AdapterView.OnItemClickListener {

	MicroCreditItemClickListener(MyMicroCreditListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The bean is read through the list's own adapter at the clicked position.
		MicroCreditAppliedBean bean = (MicroCreditAppliedBean) parent.getAdapter().getItem(position);
		Bundle data = new Bundle();
		data.putString(Intent.EXTRA_TEXT, bean.getLoanProductId());
		if (fragment.getString(R.string.aiJia).equals(bean.getLoanProductName())) {
			ActivityNavigator.startActivity(fragment.activity, AiJiaActivity.class, data);
		} else {
			ActivityNavigator.startActivity(fragment.activity, MicroCreditDetailActivity.class, data);
		}
	}

	final MyMicroCreditListFragment fragment;

}
