/*
 * Copies a date chosen in a DatePickerDialog into the owning DataPickerView's calendar, year and
 * month fields, then refreshes its month display and notifies any month-change listener.
 */
package com.draneza.ecommunity.widget;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.draneza.ecommunity.util.Logger;

import java.util.Calendar;

class DatePickedListener implements DatePickerDialog.OnDateSetListener {
	final DataPickerView owner;
	DatePickedListener(DataPickerView dataPickerView){
		owner=dataPickerView;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		owner.calendar.set(Calendar.YEAR, year);
		owner.calendar.set(Calendar.MONTH, monthOfYear);
		owner.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		Logger.debug(year + "-" + (monthOfYear + 1) + "-"
				+ (dayOfMonth));
		// DatePicker months start at 0, as Calendar.MONTH does, so the calendar takes the raw
		// value while owner.month is 1-based. Picking March gives 2 in the calendar and 3 here.
		owner.month=monthOfYear+1;
		owner.year=year;
		owner.updateMonth("","","");
		if (owner.monthChangeListener != null) {
			owner.monthChangeListener.onMonthChanged(view, year, owner.month);
		}
	}
	}
