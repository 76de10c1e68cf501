/*
 * Wraps a library DatePicker that lets the user choose a date from 1 January 1900 up to today,
 * preselecting 10 September 2000. It passes the picked year, month and day strings to an optional
 * listener.
 */
package com.dalrilia.mryan.quanminzhibo.e_dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;

import cn.qqtheme.framework.picker.DatePicker;

import com.dalrilia.mryan.quanminzhibo.R;
import com.dalrilia.mryan.quanminzhibo.z_util.TimeUtils;

import java.util.Calendar;

public class DateDialog {

	private Context context;
	private int mYear;
	private int mMonth;
	private int mDay;
	private DatePicker mDatePicker;
	private OnDateListener onDateListener;

	public DateDialog(Context context) {
		this.context = context;
		mYear = TimeUtils.get(Calendar.YEAR);
		// Calendar months count from 0 while the picker takes months counted from 1, so one is
		// added.
		mMonth = TimeUtils.get(Calendar.MONTH) + 1;
		mDay = TimeUtils.get(Calendar.DAY_OF_MONTH);

		init();
	}

	public void init(){
		// The context is cast to Activity, so constructing with any other Context throws
		// ClassCastException.
		mDatePicker = new DatePicker((Activity)context, 0);
		mDatePicker.setRangeStart(1900, 1, 1);
		mDatePicker.setRangeEnd(mYear, mMonth, mDay);
		mDatePicker.setSelectedItem(2000, 9, 10);
		mDatePicker.setTextColor(ContextCompat.getColor(context, R.color.text_color_5));
		mDatePicker.setCancelTextColor(ContextCompat.getColor(context, R.color.text_color_1));
		mDatePicker.setSubmitTextColor(ContextCompat.getColor(context, R.color.text_color_6));
		mDatePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
			@Override
			public void onDatePicked(String year, String month, String day) {
				// The listener is read when a date is picked, so setOnDateListener may be called
				// after construction; with none set, the pick is dropped.
				if (onDateListener != null){
					onDateListener.onDate(year, month, day);
				}
			}
		});
	}

	public void setOnDateListener(OnDateListener onDateListener){
		this.onDateListener = onDateListener;
	}

	public void show() {
		mDatePicker.show();
	}

	public interface OnDateListener {
		void onDate(String year, String month, String day);
	}


}
