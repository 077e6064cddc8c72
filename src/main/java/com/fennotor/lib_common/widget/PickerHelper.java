package com.fennotor.lib_common.widget;

import android.app.Activity;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DoublePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.SinglePicker;

import com.fennotor.lib_common.R;
import com.fennotor.lib_common.util.AppGlobals;

import picker.base.common.util.DensityUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 描述:选择器创建帮助类
 */
public class PickerHelper {
    /**
     * Resolved once when the class loads. AppGlobals must already hold a context by then, and
     * later color changes are not picked up.
     */
    private static final int themeColor = AppGlobals.getContext().getResources().getColor(R.color.colorPrimary);

    public static void showDoublePicker(Activity activity, List<String> data, List<String> data2, String defaultSelectedInex, String title, String defaultInex2, String title2, DoublePicker.OnPickListener listener) {
        DoublePicker picker = new DoublePicker(activity, data, data2);
        picker.c(true);
        picker.b(false);
        picker.c(0, 0);
        picker.a(defaultSelectedInex, title);
        picker.b(defaultInex2, title2);
        picker.i(15);
        picker.b(20, 10);
        picker.setOnPickListener(listener);
        picker.f(themeColor);
        picker.a(themeColor);
        picker.b(themeColor);
        picker.c(themeColor);
        picker.e(themeColor);
        picker.h(themeColor);
        picker.f();
    }

    public static void showDatePicker(Activity activity, DatePicker.OnYearMonthDayPickListener listener, DatePicker.OnWheelListener wheenListenter){
        Calendar calendar = Calendar.getInstance();
        DatePicker picker = new DatePicker(activity);
        picker.a(true);
        picker.d(true);
        picker.d(DensityUtils.dpToPx(activity, 10));
        picker.c(2111, 1, 11);
        picker.d(2016,8,29);
        // Calendar.MONTH is zero-based, so 1 is added to get 1–12.
        picker.e(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.e(false);
        picker.setOnDatePickListener(listener);
        picker.setOnWheelListener(wheenListenter);
        picker.f(themeColor);
        picker.a(themeColor);
        picker.b(themeColor);
        picker.c(themeColor);
        picker.e(themeColor);
        picker.h(themeColor);
        picker.f();
    }

    public static void showDatePicker(Activity activity, DatePicker.OnYearMonthDayPickListener listener){
        // Same as the method above, without a wheel listener.
        showDatePicker(activity,listener,null);
    }

    /**
     * Unlike the show methods, this sets no listener and does not call f(). The configured picker
     * is returned to the caller.
     */
    public static SinglePicker createSinglePicker(Activity activity, List<?> data) {
        SinglePicker picker = new SinglePicker<>(activity, data);
        picker.a(false);
        picker.j(0);
        picker.b(true);
        picker.f(themeColor);
        picker.a(themeColor);
        picker.b(themeColor);
        picker.c(themeColor);
        picker.e(themeColor);
        picker.h(themeColor);
        return picker;
    }


    /**
     * Same styling as createSinglePicker, plus the given listener. The picker is returned without
     * calling f().
     */
    public static OptionPicker createOptionPicker(Activity activity, List<String> data, OptionPicker.OnOptionPickListener listener) {
        OptionPicker picker = new OptionPicker(activity, data);
        picker.a(false);
        picker.j(0);
        picker.b(true);
        picker.f(themeColor);
        picker.a(themeColor);
        picker.b(themeColor);
        picker.c(themeColor);
        picker.e(themeColor);
        picker.h(themeColor);
        picker.g(2);
        picker.i(14);
        picker.setOnOptionPickListener(listener);
        return picker;
    }
}
