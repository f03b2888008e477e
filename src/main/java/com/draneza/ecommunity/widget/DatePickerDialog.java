/*
 * An AlertDialog that combines a DatePicker and a TimePicker and keeps its title showing the
 * current choice as "yyyy-MM-dd HH:mm". The date is read back from the DatePicker, while hour and
 * minute live in mInitialHour and mInitialMinute, which onTimeChanged updates. Every change goes
 * through updateTitle, which writes into the shared mCalendar and formats it. The positive button
 * passes year, month, day, hour and minute to OnDateSetListener. onSaveInstanceState and
 * onRestoreInstanceState carry the same five values in a Bundle.
 */
package com.draneza.ecommunity.widget;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.draneza.ecommunity.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
        DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    // Bundle keys used both when saving and when restoring state; they must match in both places.
    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";
    private static final String HOUR = "hour";
    private static final String MINUTE = "minute";
    
    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private final OnDateSetListener mCallBack;
    private final Calendar mCalendar;
    
    private int mInitialYear;
    private int mInitialMonth;
    private int mInitialDay;
    // The hour is 0–23, taken from the clock at construction and later from onTimeChanged, and it
    // is never read back from the TimePicker.
    private int mInitialHour;
    private int mInitialMinute;
    
    public DatePickerDialog(Context context, OnDateSetListener callBack,
            int year, int monthOfYear, int dayOfMonth) {
        this(context, 2131296265, callBack, year, monthOfYear, dayOfMonth);
    }

    public DatePickerDialog(Context context, int theme, OnDateSetListener callBack,
            int year, int monthOfYear, int dayOfMonth) {
        super(context, theme);

        mCallBack = callBack;
        mInitialYear = year;
        mInitialMonth = monthOfYear;
        mInitialDay = dayOfMonth;
        
        // The constructor receives only a date, so the hour and minute start at the current
        // wall-clock time.
        Time curTime = new Time();
        curTime.setToNow();
        mInitialHour = curTime.hour;
        mInitialMinute = curTime.minute;

        // mCalendar has to exist before the updateTitle call below, because updateTitle writes
        // into it.
        mCalendar = Calendar.getInstance();
        updateTitle(mInitialYear, mInitialMonth, mInitialDay,
                mInitialHour, mInitialMinute);

        setButton(context.getString(R.string.sure_btn), this);
        // With a null listener the negative button only closes the dialog.
        setButton2(context.getString(R.string.cancel_btn), (DialogInterface.OnClickListener) null);
        setIcon(2130837673);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.date_time, null);
        setView(view);
        mDatePicker = (DatePicker) view.findViewById(R.id.date_picker);
        // The init call sets the starting date and registers this dialog for onDateChanged.
        mDatePicker.init(mInitialYear, mInitialMonth, mInitialDay, this);
        
        mTimePicker = (TimePicker)view.findViewById(R.id.time_picker);
        mTimePicker.setIs24HourView(false);
        mTimePicker.setOnTimeChangedListener(this);
    }
    
    /**
     * 格式化日期
     */
    public static String getFormatDate(Date date,String formatStr){
        // If formatStr is not a valid pattern, SimpleDateFormat throws and the catch formats with
        // "yyyy-MM-dd HH:mm" instead, so a bad pattern still yields a string.
        SimpleDateFormat df;
        try{
            df = new SimpleDateFormat(formatStr);
            return df.format(date);
        }catch(Exception e){
            df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return df.format(date);
        }
    }
    
    // The month is 0-based, as DatePicker uses, and the hour is 24-hour via HOUR_OF_DAY. Calendar
    // is lenient by default, so out-of-range values roll over instead of failing.
    private void updateTitle(int year, int month, int day, int hour, int minute) {
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
        mCalendar.set(Calendar.MINUTE, minute);
        setTitle(getFormatDate(mCalendar.getTime(),"yyyy-MM-dd HH:mm"));
    }

    public DatePicker getDatePicker() {
        return mDatePicker;
    }

    // Moves the picker to a new date and also stores it in the date fields that onTimeChanged
    // reuses for the title.
    public void updateDate(int year, int monthOfYear, int dayOfMonth) {
        mInitialYear = year;
        mInitialMonth = monthOfYear;
        mInitialDay = dayOfMonth;
        mDatePicker.updateDate(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // clearFocus lets the time picker commit a value still being edited before the hour and
        // minute fields are read. The date comes from the picker, and the time comes from those
        // fields.
        if (mCallBack != null) {
        	mTimePicker.clearFocus();
            mCallBack.onDateSet(mDatePicker,mTimePicker, mDatePicker
                    .getYear(), mDatePicker.getMonth(), mDatePicker
                    .getDayOfMonth(),mInitialHour, mInitialMinute);
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        mInitialYear = year;
        mInitialMonth = month;
        mInitialDay = day;
        updateTitle(mInitialYear, mInitialMonth, mInitialDay,
                mInitialHour, mInitialMinute);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Missing keys read as 0. The init call also re-registers this dialog as the date
        // listener.
        int year = savedInstanceState.getInt(YEAR);
        int month = savedInstanceState.getInt(MONTH);
        int day = savedInstanceState.getInt(DAY);
        mInitialHour = savedInstanceState.getInt(HOUR);
        mInitialMinute = savedInstanceState.getInt(MINUTE);
        mDatePicker.init(year, month, day, this);
        updateTitle(year, month, day, mInitialHour, mInitialMinute);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt(YEAR, mDatePicker.getYear());
        state.putInt(MONTH, mDatePicker.getMonth());
        state.putInt(DAY, mDatePicker.getDayOfMonth());
        // Time is saved from the fields and not from the TimePicker, matching how onClick reports
        // it.
        state.putInt(HOUR,mInitialHour);
        state.putInt(MINUTE,mInitialMinute);
        return state;
    }

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		mInitialHour = hourOfDay;
		mInitialMinute = minute;
		updateTitle(mInitialYear, mInitialMonth, mInitialDay, mInitialHour, mInitialMinute);
	}

    @Override
    public void show() {
        super.show();
    }

    // monthOfYear is 0-based, as returned by DatePicker.getMonth, and hour is 0–23.
    public interface OnDateSetListener {
        void onDateSet(DatePicker view,TimePicker timePicker,int year, int monthOfYear, int dayOfMonth,int hour, int minute);
    }
}
