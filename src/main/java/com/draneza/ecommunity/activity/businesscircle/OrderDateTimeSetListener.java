/*
 * Takes the date and time picked in the order screen's dialog and writes it into the start button
 * as yyyy-MM-dd HH:mm text. When an end button is also given, it uses the shared Calendar to
 * derive a time thirty minutes later and writes that into the end button. Together the two buttons
 * then show a default half-hour slot. With a null end button, only the start button's text
 * changes.
 */
package com.draneza.ecommunity.activity.businesscircle;

import android.widget.DatePicker;
import android.widget.TimePicker;

import com.draneza.ecommunity.widget.DateTimePickerDialog;
import com.draneza.ecommunity.widget.TitleSpinnerBtn;

import java.util.Calendar;

class OrderDateTimeSetListener implements DateTimePickerDialog.OnDateTimeSetListener {
    final OrderSureActivity activity;
    private final TitleSpinnerBtn startBtn;
    private final TitleSpinnerBtn endBtn;
    private final Calendar calendar;

    OrderDateTimeSetListener(OrderSureActivity activity, TitleSpinnerBtn startBtn, TitleSpinnerBtn endBtn, Calendar calendar) {
        this.activity = activity;
        this.startBtn = startBtn;
        this.endBtn = endBtn;
        this.calendar = calendar;
    }

    @Override
    public void onDateTimeSet(DatePicker view, TimePicker timePicker, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
        // monthOfYear is zero-based, so 1 is added. Each field is zero-padded to two digits. For
        // example, month index 2 becomes 03 and day 7 becomes 07.
        String monthStr = new StringBuilder().append((monthOfYear + 1)).toString();
        if (monthOfYear + 1 < 10) {
            monthStr = "0" + (monthOfYear + 1);
        }
        String dayStr = new StringBuilder().append((dayOfMonth)).toString();
        if (dayOfMonth < 10) {
            dayStr = "0" + (dayOfMonth);
        }
        String hourStr = new StringBuilder().append((hourOfDay)).toString();
        if (hourOfDay < 10) {
            hourStr = "0" + (hourOfDay);
        }
        String minuteStr = new StringBuilder().append((minute)).toString();
        if (minute < 10) {
            minuteStr = "0" + (minute);
        }
        startBtn.setText(new StringBuilder().append(year).append("-").append(monthStr).append("-").append(dayStr).append(" ").append(hourStr).append(":").append(minuteStr).toString());
        // With a null end button the method stops after the start text, and the calendar is not
        // touched.
        if (endBtn != null) {
            // Seconds are zeroed. Calendar.add then carries the extra minutes into the hour, day,
            // month and year, so 23:45 on 31 December becomes 00:15 on 1 January of the next year.
            // The shared calendar keeps this end time afterwards.
            calendar.set(year, monthOfYear, dayOfMonth, hourOfDay, minute, 0);
            calendar.add(Calendar.MINUTE, 30);
            int year2 = calendar.get(Calendar.YEAR);
            int month2 = calendar.get(Calendar.MONTH);
            int day2 = calendar.get(Calendar.DATE);
            int hour2 = calendar.get(Calendar.HOUR_OF_DAY);
            int minute2 = calendar.get(Calendar.MINUTE);
            String monthStr2 = new StringBuilder().append((month2 + 1)).toString();
            if (month2 + 1 < 10) {
                monthStr2 = "0" + (month2 + 1);
            }
            String dayStr2 = new StringBuilder().append((day2)).toString();
            if (day2 < 10) {
                dayStr2 = "0" + (day2);
            }
            String hourStr2 = new StringBuilder().append((hour2)).toString();
            if (hour2 < 10) {
                hourStr2 = "0" + (hour2);
            }
            String minuteStr2 = new StringBuilder().append((minute2)).toString();
            if (minute2 < 10) {
                minuteStr2 = "0" + (minute2);
            }
            // The end text uses the same padded format as the start text.
            endBtn.setText(new StringBuilder().append(year2).append("-").append(monthStr2).append("-").append(dayStr2).append(" ").append(hourStr2).append(":").append(minuteStr2).toString());
        }
    }
}
