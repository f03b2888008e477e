/*
 * A dialog that lets the user pick a date and a time, and keeps its title showing the current
 * choice as yyyy-MM-dd HH:mm. The date comes from the caller and the time from the clock when the
 * dialog is built. Both picker widgets report changes back to this class. It stores them in its
 * fields and rebuilds the title through updateDisplay. Pressing the positive button hands the
 * chosen values to the OnDateTimeSetListener. Save and restore keep the choice across a recreation
 * of the dialog.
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

@SuppressLint({"InflateParams", "SimpleDateFormat"})
public class DateTimePickerDialog extends AlertDialog implements 
DialogInterface.OnClickListener,
DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
	/**
	 * The callback used to indicate the user is done filling in the date.
	 */
	public interface OnDateTimeSetListener {
		/**
		 * @param dpView
		 *            The date picker associated with this listener.
		 * @param tpView
		 *            The time picker associated with this listener.
		 * @param year
		 *            The year that was set.
		 * @param monthOfYear
		 *            The month that was set (0-11) for compatibility with
		 *            {@link java.util.Calendar}.
		 * @param dayOfMonth
		 *            The day of the month that was set.
		 * @param h
		 *            The hour that was set.
		 * @param m
		 *            The minute that was set.
		 */
		public void onDateTimeSet(DatePicker dpView, TimePicker tpView,
				int year, int monthOfYear, int dayOfMonth, int h, int m);

	}

	// Bundle keys written by onSaveInstanceState and read back by onRestoreInstanceState.
	private static final String KEY_YEAR = "year";
	private static final String KEY_MONTH = "month";
	private static final String KEY_DAY = "day";
	private static final String KEY_HOUR = "hour";
	private static final String KEY_MINUTE = "minute";

	private final DatePicker datePicker;
	private final TimePicker timePicker;
	private final OnDateTimeSetListener callback;
	private final Calendar calendar;

	// Last values reported by the pickers. The title is always rebuilt from these fields, and
	// onClick passes hour and minute from them to the callback.
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;

	public DateTimePickerDialog(Context context, OnDateTimeSetListener callBack, int year, int monthOfYear,
			int dayOfMonth) {
		this(context, R.style.dialog, callBack, year, monthOfYear, dayOfMonth);
	}

	public DateTimePickerDialog(Context context, int theme, OnDateTimeSetListener callBack, int year, int monthOfYear,
			int dayOfMonth ) {
		super(context, theme);
		callback = callBack;
		this.year = year;
		this.month = monthOfYear;
		this.day = dayOfMonth;
		// Hour and minute start at the current clock time, while the date is whatever the caller
		// passed.
		Time currentTime = new Time();
			currentTime.setToNow();
			hour = currentTime.hour;
	
			minute = currentTime.minute;
		
		calendar = Calendar.getInstance();
		// The title is set before the picker views are inflated, so the dialog opens already
		// titled.
		updateDisplay(this.year, this.month, this.day, hour, minute);
		setButton(context.getString(R.string.set), this);
		// With a null listener the negative button only closes the dialog.
		setButton2(context.getString(R.string.cancel), (OnClickListener) null);
		setIcon(R.drawable.ic_dialog_time);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.date_picker_dialog, null);
		setView(view);
		datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		// Passing this as the listener routes every date change to onDateChanged.
		datePicker.init(year, monthOfYear, dayOfMonth, this);
		
		
		
			timePicker = (TimePicker) view.findViewById(R.id.timePicker);
			// The picker shows 12-hour AM/PM time while the title uses 24-hour HH, so 2:05 PM
			// appears as 14:05.
			timePicker.setIs24HourView(false);
			timePicker.setOnTimeChangedListener(this);

	}
	
	public void show() {
		super.show();
	}

	public void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			// Clearing focus lets the picker finish a value still being edited before hour and
			// minute are read.
			timePicker.clearFocus();
			// The date is read straight from the picker, but the time comes from the fields kept
			// by onTimeChanged. The month is 0-based, so January arrives as 0.
			callback.onDateTimeSet(datePicker, timePicker,datePicker.getYear(),
					datePicker.getMonth(), datePicker.getDayOfMonth(), hour, minute);
		}
	}

	public void onDateChanged(DatePicker view, int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
		updateDisplay(this.year, this.month, this.day, hour, minute);
	}

	// Moves the picker to the new date. The title is not rebuilt here directly.
	public void setDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
		datePicker.updateDate(year, month, day);
		
	}

	private void updateDisplay(int year, int monthOfYear, int dayOfMonth, int h, int m) {

		calendar.set(Calendar.YEAR, year);
		// Calendar.MONTH is 0-based like the picker's month, so month 0 is January and prints as
		// 01 in the title.
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		
		calendar.set(Calendar.HOUR_OF_DAY, h);
		calendar.set(Calendar.MINUTE, m);
		
		setTitle(formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm"));
	}

	@Override
	public Bundle onSaveInstanceState() {
		Bundle state = super.onSaveInstanceState();
		// The date is taken from the picker and the time from the fields, the same sources onClick
		// reports.
		state.putInt(KEY_YEAR, datePicker.getYear());
		state.putInt(KEY_MONTH, datePicker.getMonth());
		state.putInt(KEY_DAY, datePicker.getDayOfMonth());
		
		state.putInt(KEY_HOUR, hour);
		state.putInt(KEY_MINUTE, minute);
		
		return state;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		int year = savedInstanceState.getInt(KEY_YEAR);
		int month = savedInstanceState.getInt(KEY_MONTH);
		int day = savedInstanceState.getInt(KEY_DAY);
		
		this.hour = savedInstanceState.getInt(KEY_HOUR);
		this.minute = savedInstanceState.getInt(KEY_MINUTE);
		
		// init sets the restored date and re-attaches this as the listener, then the title is
		// rebuilt from the restored values.
		datePicker.init(year, month, day, this);
		
		updateDisplay(year, month, day, hour, minute);
		
	}

	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		this.hour = hourOfDay;
		this.minute = minute;
		
		updateDisplay(this.year, this.month, this.day, this.hour,this.minute);
		
	}

	// If SimpleDateFormat rejects the pattern, for example a null or invalid one, its constructor
	// throws and the fixed yyyy-MM-dd HH:mm layout is used instead.
	public static String formatDate(Date date, String pattern) {
		String strTime;
		try {

			SimpleDateFormat sTimeFormat = new SimpleDateFormat(pattern);
			strTime = sTimeFormat.format(date);

		} catch (Exception e) {
			strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);

		}
		return strTime;

	}
	
	public DatePicker getDatePicker() {
		return datePicker;
	}
	
	public TimePicker getTimePicker() {
		return timePicker;
	}
}
