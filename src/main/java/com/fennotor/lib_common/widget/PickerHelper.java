/*
 * Static helpers that build wheel pickers from the cn.qqtheme picker library and apply one theme
 * color to labels, buttons, lines, dividers and text. The linkage and date helpers also attach the
 * caller's listeners and show the picker at once. The single and option helpers return the
 * configured picker for the caller to finish and show.
 */
package com.fennotor.lib_common.widget;

import android.app.Activity;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.DoublePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.SinglePicker;

import com.fennotor.lib_common.R;
import com.fennotor.lib_common.util.AppGlobals;

import cn.qqtheme.framework.util.ConvertUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 描述:选择器创建帮助类
 */
public class PickerHelper {
    /**
     * Resolved once, when the class loads, from AppGlobals' context. AppGlobals must therefore
     * hold a context before PickerHelper is first used, and a later theme change is not picked up.
     */
    private static final int themeColor = AppGlobals.getContext().getResources().getColor(R.color.colorPrimary);

    /**
     * Both wheels always start at index 0. The label arguments are passed straight to
     * setFirstLabel and setSecondLabel.
     */
    public static void showLinkagePicker(Activity activity, List<String> data, List<String> data2, String defaultSelectedInex, String title, String defaultInex2, String title2, DoublePicker.OnPickListener listener) {
        DoublePicker picker = new DoublePicker(activity, data, data2);
        picker.setDividerVisible(true);
        // Passing false allows the wheels to cycle, unlike the single and option pickers below,
        // which disable it.
        picker.setCycleDisable(false);
        picker.setSelectedIndex(0, 0);
        picker.setFirstLabel(defaultSelectedInex, title);
        picker.setSecondLabel(defaultInex2, title2);
        picker.setTextSize(15);
        picker.setContentPadding(20, 10);
        picker.setOnPickListener(listener);
        picker.setLabelTextColor(themeColor);
        picker.setCancelTextColor(themeColor);
        picker.setSubmitTextColor(themeColor);
        picker.setTopLineColor(themeColor);
        picker.setDividerColor(themeColor);
        picker.setTextColor(themeColor);
        picker.show();
    }

    public static void showDatePicker(Activity activity, DatePicker.OnYearMonthDayPickListener listener, DatePicker.OnWheelListener wheenListenter){
        Calendar calendar = Calendar.getInstance();
        DatePicker picker = new DatePicker(activity);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(activity, 10));
        picker.setRangeEnd(2111, 1, 11);
        picker.setRangeStart(2016,8,29);
        // Calendar.MONTH is zero-based, so 1 is added to get the 1–12 month the picker expects.
        // For example, March gives 2 + 1 = 3.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(listener);
        picker.setOnWheelListener(wheenListenter);
        picker.setLabelTextColor(themeColor);
        picker.setCancelTextColor(themeColor);
        picker.setSubmitTextColor(themeColor);
        picker.setTopLineColor(themeColor);
        picker.setDividerColor(themeColor);
        picker.setTextColor(themeColor);
        picker.show();
    }

    public static void showDatePicker(Activity activity, DatePicker.OnYearMonthDayPickListener listener){
        // Same picker without a wheel listener, which is passed as null.
        showDatePicker(activity,listener,null);
    }

    /**
     * Unlike the other show methods, this sets no listener and does not call show(). The configured picker
     * is returned to the caller.
     */
    public static SinglePicker showSinglePicker(Activity activity, List<?> data) {
        SinglePicker picker = new SinglePicker<>(activity, data);
        picker.setCanceledOnTouchOutside(false);
        // Starts at the first item, with wrap-around disabled and outside touches ignored.
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setLabelTextColor(themeColor);
        picker.setCancelTextColor(themeColor);
        picker.setSubmitTextColor(themeColor);
        picker.setTopLineColor(themeColor);
        picker.setDividerColor(themeColor);
        picker.setTextColor(themeColor);
        return picker;
    }


    /**
     * Same styling as showSinglePicker, plus the given listener. The picker is returned without
     * calling show().
     */
    public static OptionPicker showOptionPicker(Activity activity, List<String> data, OptionPicker.OnOptionPickListener listener) {
        OptionPicker picker = new OptionPicker(activity, data);
        picker.setCanceledOnTouchOutside(false);
        picker.setSelectedIndex(0);
        picker.setCycleDisable(true);
        picker.setLabelTextColor(themeColor);
        picker.setCancelTextColor(themeColor);
        picker.setSubmitTextColor(themeColor);
        picker.setTopLineColor(themeColor);
        picker.setDividerColor(themeColor);
        picker.setTextColor(themeColor);
        picker.setOffset(2);
        picker.setTextSize(14);
        picker.setOnOptionPickListener(listener);
        return picker;
    }
}
