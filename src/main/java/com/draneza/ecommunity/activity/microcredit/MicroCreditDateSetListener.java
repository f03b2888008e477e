/*
 * Writes the picked date into the second-type form's entry-time spinner as year-month text, and
 * also as its tag. DatePicker months are zero-based, so the month is incremented and zero-padded:
 * month index 2 becomes "03".
 */
package com.draneza.ecommunity.activity.microcredit;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class MicroCreditDateSetListener implements DatePickerDialog.OnDateSetListener
{
    final ApplayMicroCreditSecondTypeActivity activity;
    
    MicroCreditDateSetListener( ApplayMicroCreditSecondTypeActivity activity){
        
        this.activity = activity;
    }
    
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day)
    {
        String m;
        month++;
        m = month + "";
        if (month < 10)
        {
            m = "0" + m;
        }
        this.activity.entryTimeSpinner.setContent(year + "-" + m);
        this.activity.entryTimeSpinner.setTag(year + "-" + m);
    }
}
