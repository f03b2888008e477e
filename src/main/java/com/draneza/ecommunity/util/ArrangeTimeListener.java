/*
 * Formats the date and time picked in the dialog as "yyyy-MM-dd HH:mm" with zero padding. It
 * accepts the result into the TitleSpinnerBtn only if it is at least 15 minutes after the current
 * minute; otherwise it shows a prompt toast.
 */
package com.draneza.ecommunity.util;

import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.widget.DateTimePickerDialog;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;

/**
 * 时间选择器设置监听器,{@link DialogUtil#showArrangeTimePicker(Context, TitleSpinnerBtn)}的辅助类
 */
class ArrangeTimeListener implements DateTimePickerDialog.OnDateTimeSetListener {
	private final Context context;
	private final TitleSpinnerBtn titleSpinnerBtn;

	ArrangeTimeListener(Context context, TitleSpinnerBtn titleSpinnerBtn) {
		this.context = context;
		this.titleSpinnerBtn = titleSpinnerBtn;
	}

	@Override
	public void onDateTimeSet(DatePicker dp, TimePicker tp, int year, int monthOfYear, int dayOfMonth, int hour,
			int minute) {
		// monthOfYear is zero-based, hence the +1: March arrives as 2 and becomes "03".
		String month = monthOfYear + 1 + "";
		if ((monthOfYear + 1) < 10) {
			month = "0" + (monthOfYear + 1);
		}
		String day = dayOfMonth + "";
		if (dayOfMonth < 10) {
			day = "0" + dayOfMonth;
		}

		String h = hour + "";
		if (hour < 10) {
			h = "0" + hour;
		}

		String m = minute + "";
		if (minute < 10) {
			m = "0" + minute;
		}
		String selectedTimeStr = year + "-" + month + "-" + day + " " + h + ":" + m;
		long selectTime = TextFormatUtil.parseTimeMillis(selectedTimeStr);
		// 所选时间须晚于当前时间15分钟
		long now = System.currentTimeMillis();
		// now is cut back to the start of its minute. At 10:00:40, picking 10:15 gives exactly 15
		// minutes and is accepted, while 10:14 is rejected.
		if ((selectTime - (now - now % (60 * 1000))) < (15 * 60 * 1000)) {

			DialogUtil.showToast(context.getString(R.string.arrangeTimePrompt));

		} else

			titleSpinnerBtn.setValue(selectedTimeStr);
	}
}
