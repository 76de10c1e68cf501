// Stand-in for AndroidPicker 1.5.x (cn.qqtheme.framework; not served by Maven Central in a fitting version): only the members this app calls.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Year, month and day wheels kept within the range; months and days are 1-based and handed on
 * with two digits ("09").
 */
public class DatePicker extends WheelPicker {
    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = 2050, endMonth = 12, endDay = 31;
    private int selectedYear = startYear, selectedMonth = 1, selectedDay = 1;
    private NumberPicker yearWheel, monthWheel, dayWheel;
    private OnYearMonthDayPickListener onDatePickListener;

    /** mode: only 0 (year, month and day) is used by this app. */
    public DatePicker(Activity activity, int mode) {
        // mode is ignored, so year, month and day wheels are always built; AndroidPicker's
        // DatePicker leaves out the year or the day in its other modes.
        super(activity);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    @Override
    protected void makeCenterView(LinearLayout row) {
        // The wheels here are platform NumberPickers with fixed 年, 月, 日 labels, whereas
        // AndroidPicker draws its own WheelView with labels that can be changed.
        yearWheel = addWheel(row);
        label(row, "年");
        monthWheel = addWheel(row);
        label(row, "月");
        dayWheel = addWheel(row);
        label(row, "日");
        String[] years = new String[Math.max(endYear - startYear + 1, 1)];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(startYear + i);
        }
        fill(yearWheel, years, selectedYear - startYear);
        fillMonths(selectedMonth);
        fillDays(selectedDay);
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                int day = day();
                fillMonths(month());
                fillDays(day);
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillDays(day());
            }
        });
    }

    private void label(LinearLayout row, String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(textColor);
        row.addView(view);
    }

    private int year() {
        return startYear + yearWheel.getValue();
    }

    private int firstMonth() {
        return year() == startYear ? startMonth : 1;
    }

    private int month() {
        return firstMonth() + monthWheel.getValue();
    }

    private int firstDay() {
        return year() == startYear && month() == startMonth ? startDay : 1;
    }

    private int day() {
        return firstDay() + dayWheel.getValue();
    }

    private void fillMonths(int month) {
        int first = firstMonth();
        int last = Math.max(first, year() == endYear ? endMonth : 12);
        fill(monthWheel, numbers(first, last), month - first);
    }

    private void fillDays(int day) {
        int first = firstDay();
        int last = new GregorianCalendar(year(), month() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year() == endYear && month() == endMonth) {
            last = Math.min(last, endDay);
        }
        fill(dayWheel, numbers(first, Math.max(first, last)), day - first);
    }

    private static String[] numbers(int first, int last) {
        String[] texts = new String[last - first + 1];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.format("%02d", first + i);
        }
        return texts;
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(year()), String.format("%02d", month()), String.format("%02d", day()));
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
