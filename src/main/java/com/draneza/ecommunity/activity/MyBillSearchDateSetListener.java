/*
 * Writes a date picked in the bill search dialog into its EditText as year-MM-dd, then clears the
 * preset time buttons' highlight.
 */
package com.draneza.ecommunity.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

/**
 * 物业账单往期时间/查询监听器
 */
class MyBillSearchDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final EditText dateText;

    MyBillSearchDateSetListener(MyBillSearchActivity activity, EditText dateText) {

        this.activity = activity;
        this.dateText = dateText;
    }
    final MyBillSearchActivity activity;
    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        // DatePicker months are zero-based, so one is added, and single-digit values get a leading
        // zero; for example, month 2 and day 5 become 03-05.
        String monthStr = String.valueOf(month + 1);
        String dayStr = String.valueOf(day);
        monthStr = month + 1 < 10 ? "0" + monthStr : monthStr;
        dayStr = day < 10 ? "0" + dayStr : dayStr;

        dateText.setText(year + "-" + monthStr + "-" + dayStr);
        // Passes View.NO_ID to highlightButton in place of a preset button id, because the date
        // came from the picker.
        activity.highlightButton(activity.timeButtons, View.NO_ID);
    }

}
