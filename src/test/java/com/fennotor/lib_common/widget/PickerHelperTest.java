package com.fennotor.lib_common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fennotor.lib_common.util.AppGlobals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.qqtheme.framework.picker.OptionPicker;

@RunWith(RobolectricTestRunner.class)
public class PickerHelperTest {

    private Activity activity;
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        AppGlobals.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void collect(View view, Class<?> type, List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    private static List<NumberPicker> wheels(Dialog dialog) {
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, views);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View view : views) {
            wheels.add((NumberPicker) view);
        }
        return wheels;
    }

    private static void click(Dialog dialog, String text) {
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), TextView.class, views);
        for (View view : views) {
            if (text.contentEquals(((TextView) view).getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void optionPickerReportsTheChosenItem() {
        OptionPicker picker = PickerHelper.showOptionPicker(activity, Arrays.asList("男", "女", "未知"),
                new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        picked.add(index + ":" + item);
                    }
                });
        picker.setSelectedIndex(1);
        picker.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker wheel = wheels(dialog).get(0);
        assertEquals(1, wheel.getValue());

        wheel.setValue(2);
        click(dialog, "确定");
        assertEquals(Arrays.asList("2:未知"), picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void linkagePickerReportsBothIndexes() {
        List<String> numbers = Arrays.asList("一", "二", "三");
        PickerHelper.showLinkagePicker(activity, numbers, numbers, null, "室", null, "厅",
                (first, second) -> picked.add(first + "," + second));
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = wheels(dialog);
        wheels.get(0).setValue(2);
        wheels.get(1).setValue(1);

        click(dialog, "确定");
        assertEquals(Arrays.asList("2,1"), picked);
    }

    @Test
    public void datePickerReportsTodayWithTwoDigitMonthAndDayUnlessCancelled() {
        PickerHelper.showDatePicker(activity, (year, month, day) -> picked.add(year + "-" + month + "-" + day));
        click(ShadowDialog.getLatestDialog(), "取消");
        assertTrue(picked.isEmpty());

        PickerHelper.showDatePicker(activity, (year, month, day) -> picked.add(year + "-" + month + "-" + day));
        click(ShadowDialog.getLatestDialog(), "确定");
        Calendar today = Calendar.getInstance();
        assertEquals(Arrays.asList(String.format(Locale.CHINA, "%d-%02d-%02d", today.get(Calendar.YEAR),
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))), picked);
    }
}
