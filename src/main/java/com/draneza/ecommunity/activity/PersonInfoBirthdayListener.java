/*
 * Turns a date-picker choice into a year-month-day string with dashes and saves it as the user's
 * birthday.
 */
package com.draneza.ecommunity.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class PersonInfoBirthdayListener implements DatePickerDialog.OnDateSetListener {
    final PersonInfoActivity outerActivity;

    PersonInfoBirthdayListener(PersonInfoActivity personInfoActivity) {
        this.outerActivity = personInfoActivity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String month;
        String day;
        // DatePicker months run from 0 to 11, so 1 is added.
        String mMonth = new StringBuilder(String.valueOf(monthOfYear + 1)).toString();
        String mDay = new StringBuilder(String.valueOf(dayOfMonth)).toString();
        // Single digits get a leading zero; year 1990, monthOfYear 2 and day 5 become
        // "1990-03-05".
        if (monthOfYear + 1 < 10) {
            month = "0" + mMonth;
        } else {
            month = mMonth;
        }
        if (dayOfMonth < 10) {
            day = "0" + mDay;
        } else {
            day = mDay;
        }
        this.outerActivity.updateUserInfo("birthday", new StringBuilder(String.valueOf(year)).append("-").append(month).append("-").append(day).toString());
    }
}
