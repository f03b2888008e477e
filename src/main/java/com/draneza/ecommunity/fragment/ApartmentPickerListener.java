/*
 * Reloads the foreign apartment bills when the user picks another month, storing the new year and
 * month on the fragment first.
 */
package com.draneza.ecommunity.fragment;

import android.view.View;

import com.draneza.ecommunity.widget.DataPickerView;

//异地公寓的时间选择监听事件
class ApartmentPickerListener implements DataPickerView.OnMonthChangeListener {
	
	final ForeignApartmentFragment fragment;
	ApartmentPickerListener( ForeignApartmentFragment fragment) {
		this.fragment=fragment;
	}

	@Override
	public void onMonthChanged(View view, int newYear, int newMouth) {
		//选择后保存年和月，然后重新请求数据
		fragment.year = String.valueOf(newYear);
		// Stored as plain decimal strings without padding, e.g. month 3 becomes "3", not "03";
		// both fields are set before requestPage reads them.
		fragment.month = String.valueOf(newMouth);
		fragment.requestPage(true, false);
	}
}
