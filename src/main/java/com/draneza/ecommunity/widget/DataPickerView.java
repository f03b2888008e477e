/*
 * Month selector showing the previous, current and next month. year and month start from the
 * current time and change by one month with each tap on the left or right label, and each step
 * also reports the new year and month to an optional OnMonthChangeListener. Tapping the middle
 * label opens a date picker dialog preset to the shown month, with its day field hidden when it
 * can be found. updateMonth keeps the three labels in line with year and month and rolls the year
 * over between December and January.
 */
package com.draneza.ecommunity.widget;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draneza.ecommunity.R;
import com.draneza.ecommunity.util.StringUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class DataPickerView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private String currentDate;
    private View rootView;

    private TextView leftMonthView;
    private TextView rightMonthView;
    private TextView middleMonthView;
    Calendar calendar;
    private MonthPickerDialog datePickerDialog;
    int year;
    int month;
    OnMonthChangeListener monthChangeListener;

    public DataPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public DataPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DataPickerView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void init() {
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_data_picker, this, true);

        leftMonthView = (TextView) rootView.findViewById(R.id.left_month);
        rightMonthView = (TextView) rootView.findViewById(R.id.right_month);
        middleMonthView = (TextView) rootView.findViewById(R.id.middle_month);

        leftMonthView.setOnClickListener(this);
        rightMonthView.setOnClickListener(this);
        middleMonthView.setOnClickListener(this);

        long currentTime = System.currentTimeMillis();
        // The '=' separator lets the next two lines split the string into year and month, and
        // parseInt drops the month's leading zero.
        currentDate = new SimpleDateFormat("yyyy=MM").format(new Date(currentTime));

        year = Integer.parseInt((currentDate.substring(0, currentDate.indexOf("="))));
        month = Integer.parseInt((currentDate.substring(currentDate.indexOf("=") + 1, currentDate.length())));
        // All symbols empty selects the render-only branch, which fills the labels without
        // changing year or month.
        updateMonth("", "", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_month:
                // Any non-empty string selects a direction, since updateMonth only tests the
                // symbols for emptiness.
                updateMonth("-", "", "");
                if (monthChangeListener != null)
                    monthChangeListener.onMonthChanged(v, year, month);
                break;

            case R.id.right_month:
                updateMonth("", "", "+");
                if (monthChangeListener != null)
                    monthChangeListener.onMonthChanged(v, year, month);
                break;

            case R.id.middle_month:
                // Choosing through the dialog does not call monthChangeListener here.
                showDatePicker();
                break;
        }
    }

    public void updateMonth(String leftCutSymbol, String myselfCutSymbol, String rightCutSymbol) {
        // Step back, e.g. from month 1: month becomes 0, so the year drops and month becomes 12,
        // giving the labels 11月 and 1月. From month 2 to 1, month - 1 is 0, so the left label wraps
        // to 12月.
        if (!StringUtil.isEmpty(leftCutSymbol)) {
            month--;
            if (month == 0) {
                year--;
                month = 12;
            }
            if ((month - 1) <= 0) {
                leftMonthView.setText((month - 1 + 12) + "月");
            } else {
                leftMonthView.setText(((month - 1) % 12) + "月");
            }
            rightMonthView.setText((month % 12 + 1) + "月");
        } else if (!StringUtil.isEmpty(rightCutSymbol)) {
            // Step forward, e.g. from month 12: month becomes 13, so the year rises and 13 % 12
            // gives 1, with labels 12月 and 2月. At month 11, the next month is written as 12
            // directly, because 12 % 12 would show 0.
            month++;
            if (month == 13) {
                year++;
                month = month % 12;
            }
            if ((month - 1) == 0) {
                leftMonthView.setText("12月");
            } else {
                leftMonthView.setText((month - 1) + "月");
            }
            if ((month + 1) == 12) {
                rightMonthView.setText((month + 1) + "月");
            } else {
                rightMonthView.setText(((month + 1) % 12) + "月");
            }
        } else {
            // No step: only the labels are filled, and January's left label is written as 12月
            // since month - 1 is 0.
            if ((month - 1) == 0) {
                leftMonthView.setText("12月");
            } else {
                leftMonthView.setText(((month - 1) % 12) + "月");
            }
            rightMonthView.setText((month % 12 + 1) + "月");
            middleMonthView.setText(String.format(context.getString(R.string.current_data), year, month));
        }

        // String.format fills the current_data resource with year and then month.
        middleMonthView.setText(String.format(context.getString(R.string.current_data), year, month));
    }


    public void showDatePicker() {

        calendar = Calendar.getInstance();
        DatePickedListener datePickedListener = new DatePickedListener(this);
        // A year of 0 falls back to today's date for the dialog's start.
        if (year == 0) {
            datePickerDialog = new MonthPickerDialog(context, datePickedListener, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        } else {
            // DatePickerDialog counts months from 0, hence month - 1, while the day is always
            // taken from today.
            datePickerDialog = new MonthPickerDialog(context, datePickedListener, year, month - 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
        datePickerDialog.show();
        DatePicker dp = datePickerDialog.findDatePicker((ViewGroup) datePickerDialog.getWindow().getDecorView());
        // dp is null when no DatePicker is found in the dialog, and then nothing is hidden. The
        // day field is looked up by its platform id and hidden only when present.
        if (dp != null) {
            int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
            View dayView = dayId != 0 ? dp.findViewById(dayId) : null;
            if (dayView != null) {
                dayView.setVisibility(View.GONE); //默认屏蔽日的显示，需要可以注释掉此处代码
            }
        }
        datePickerDialog.setTitle("请选择查询的月份");

    }

    public void setOnMonthChangeListener(OnMonthChangeListener monthChangeListener) {
        this.monthChangeListener = monthChangeListener;
    }

    /**
     * Called after each left or right step with the updated year and a month from 1 to 12.
     */
    public interface OnMonthChangeListener {
        public void onMonthChanged(View v, int currentYear, int currentMonth);
    }


    class MonthPickerDialog extends DatePickerDialog {

        public MonthPickerDialog(Context context, OnDateSetListener callBack, int year, int month, int day) {
            super(context, callBack, year, month, day);
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            super.onDateChanged(view, year, month, day);
            // Puts the fixed prompt back after the parent has handled the change, so the title
            // stays the prompt on every date change.
            setTitle("请选择查询的月份");
        }

        /**
         * Searches depth-first in child order and returns the first DatePicker found, or null when
         * group is null or has none.
         */
        private DatePicker findDatePicker(ViewGroup group) {
            if (group != null) {
                for (int i = 0, j = group.getChildCount(); i < j; i++) {
                    View child = group.getChildAt(i);
                    if (child instanceof DatePicker) {
                        return (DatePicker) child;
                    } else if (child instanceof ViewGroup) {
                        DatePicker result = findDatePicker((ViewGroup) child);
                        if (result != null)
                            return result;
                    }
                }
            }
            return null;
        }
    }
}
