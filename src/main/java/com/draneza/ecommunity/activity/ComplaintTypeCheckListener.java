/*
 * When a complaint type radio button is checked, stores the enId of the matching violation type as
 * the activity's reason and enables the call police button, now red.
 */
package com.draneza.ecommunity.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.draneza.ecommunity.R;

/**
 * 投诉类型点击事件监听
 * 
 */
class ComplaintTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

	private final ComplaintsActivity activity;

	ComplaintTypeCheckListener(ComplaintsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton choicedBtn = (RadioButton) group.findViewById(checkedId);
		// The button's tag holds its index into illegalTypes as text, so tag "2" selects
		// illegalTypes.get(2).
		activity.reason = activity.illegalTypes.get(
				Integer.parseInt(choicedBtn.getTag().toString())).getEnId();
		activity.callPoliceButton.setEnabled(true);
		activity.callPoliceButton.setBackgroundResource(R.drawable.btn_red);
	}
}
