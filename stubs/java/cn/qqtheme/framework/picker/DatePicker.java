/*
 * Stands in for AndroidPicker (cn.qqtheme.framework:WheelPicker), which no registry here serves:
 * year, month and day wheels kept within a start and end date. Confirm reports the date as strings,
 * month and day with two digits ("2019", "03", "07").
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DatePicker extends WheelPicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = 2100, endMonth = 12, endDay = 31;
    private int year, month, day;
    private boolean resetWhileWheel = true;
    private NumberPicker yearWheel, monthWheel, dayWheel;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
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

    /**
     * @param month 1-12
     */
    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * @param resetWhileWheel true: turning the year (month) wheel goes back to the first month (day)
     */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        onWheelListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = row();
        yearWheel = addWheel(row);
        addLabel(row, "年");
        monthWheel = addWheel(row);
        addLabel(row, "月");
        dayWheel = addWheel(row);
        addLabel(row, "日");
        year = clamp(year, startYear, endYear);
        setItems(yearWheel, numbers(startYear, endYear), year - startYear);
        fillMonths();
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                year = startYear + newVal;
                if (resetWhileWheel) {
                    month = 1;
                    day = 1;
                }
                fillMonths();
                if (onWheelListener != null) {
                    onWheelListener.onYearWheeled(newVal, String.valueOf(year));
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                month = firstMonth() + newVal;
                if (resetWhileWheel) {
                    day = 1;
                }
                fillDays();
                if (onWheelListener != null) {
                    onWheelListener.onMonthWheeled(newVal, pad(month));
                }
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                day = firstDay() + newVal;
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(newVal, pad(day));
                }
            }
        });
        return row;
    }

    private int firstMonth() {
        return year == startYear ? startMonth : 1;
    }

    private int firstDay() {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    private void fillMonths() {
        int last = year == endYear ? endMonth : 12;
        month = clamp(month, firstMonth(), last);
        setItems(monthWheel, numbers(firstMonth(), last), month - firstMonth());
        fillDays();
    }

    private void fillDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int last = year == endYear && month == endMonth ? endDay : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = clamp(day, firstDay(), last);
        setItems(dayWheel, numbers(firstDay(), last), day - firstDay());
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    private static List<String> numbers(int from, int to) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(pad(i));
        }
        return list;
    }

    private static String pad(int value) {
        return String.format(Locale.CHINA, "%02d", value);
    }

    @Override
    protected void onSubmit() {
        year = startYear + yearWheel.getValue();
        month = firstMonth() + monthWheel.getValue();
        day = firstDay() + dayWheel.getValue();
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(year), pad(month), pad(day));
        }
    }
}
