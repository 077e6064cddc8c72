/*
 * Shows a dropdown panel under an anchor view in which the user picks a date range and a discount
 * type, then publishes the choice. The range is either a preset span ending today or a custom
 * start and end. The constructor inflates the panel; initView wires the radio groups, date fields
 * and buttons and seeds them from the DiscountCondition passed in; initPop sizes the window to
 * fill the screen below the anchor. The range kind and discount type are held in mTimeFrameType
 * and mDiscountType, while the dates exist only as yyyy-MM-dd text in the two fields, and a single
 * Calendar is reused for all date arithmetic. Confirm writes the four values into that same
 * DiscountCondition and posts it on the default EventBus.
 */
package com.fennotor.intellectualpropertyan.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.fenvabex.widgets.customview.XRadioGroup;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.utils.DateUtils;
import com.fennotor.intellectualpropertyan.widget.model.DiscountCondition;
import com.fennotor.lib_common.util.AppGlobals;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.util.Calendar;

public class PopupDiscountCondition {

    /**
     * Integer codes kept in mTimeFrameType and DiscountCondition; initView treats -1 as no earlier
     * choice.
     */
    public @interface TimeFrameType {
        int TODAY = 0;
        int WEEK = 1;
        int MONTH = 2;
        int THREE_MONTH = 3;
        int CUSTOM = 4;
    }

    /**
     * Integer codes for the discount type; reset uses -1 to mean no type.
     */
    public @interface DiscountType {
        int FREE = 2;
        int TIME_VOUCHER = 3;
        int VOUCHER = 0;
    }

    private View mView;
    private View mContentView;
    private PopupWindow mPopupWindow;
    private DiscountCondition mDiscountCondition;
    /**
     * Working calendar shared by every listener; each handler sets its time before use, except
     * that a failed date parse leaves the value it last held.
     */
    private Calendar mCalendar;


    private int mTimeFrameType;
    private int mDiscountType;

    @SuppressLint({"InflateParams", "SimpleDateFormat"})
    public PopupDiscountCondition(View relationView, DiscountCondition discountCondition) {
        mView = relationView;
        mDiscountCondition = discountCondition;
        mCalendar = Calendar.getInstance();
        mContentView = LayoutInflater.from(mView.getContext()).inflate(R.layout.popup_discount_time_frame, null);
        initView();
        initPop();
    }



    private void hide() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        }
    }

    private void initPop() {
        //计算弹窗高度：屏幕高度减去锚点视图底部的位置
        int[] location = new int[2];
        mView.getLocationOnScreen(location);
        // The height fills the screen below the anchor's bottom edge: a 1920 px screen with the
        // anchor's top at 200 and a height of 100 gives h = 1620.
        int h = AppGlobals.getScreenHeight() - location[1] - mView.getHeight();
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, h, true);
        int colorid = AppGlobals.getContext().getResources().getColor(R.color.black);
        ColorDrawable colorDrawable = new ColorDrawable(colorid);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        // Alpha 100 out of 255 makes the black backdrop partly transparent; this must come after
        // setBackgroundDrawable, which supplies the drawable that getBackground returns.
        mPopupWindow.getBackground().setAlpha(100);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
    }

    private void initView() {
        XRadioGroup timeFrameGroup = mContentView.findViewById(R.id.rdo_time_frame);
        XRadioGroup discountTypeGroup = mContentView.findViewById(R.id.rdo_discount_type);
        TextView startTime = mContentView.findViewById(R.id.tv_start_time);
        TextView endTime = mContentView.findViewById(R.id.tv_end_time);
        Button resetBtn = mContentView.findViewById(R.id.btn_reset);
        Button confirmBtn = mContentView.findViewById(R.id.btn_confirm);

        // The picker preselects the date now in the field, and the earliest day it offers is the
        // fixed year-2000 start; a parse failure is only logged, and the calendar keeps its
        // previous value.
        startTime.setOnClickListener(v -> {
            try {
                mCalendar.setTimeInMillis(DateUtils.stringToTimestamp(startTime.getText().toString(), "yyyy-MM-dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The picker reports 1-based months (see MONTH + 1 in showDatePicker), so m - 1
            // converts back before formatting.
            showDatePicker((Activity) mView.getContext(), 2000, 1, 1, mCalendar,
                    (y, m, d) -> startTime.setText(DateUtils.scatterToStrDate(Integer.parseInt(y), Integer.parseInt(m) - 1, Integer.parseInt(d), "yyyy-MM-dd")));
        });

        // The end picker's earliest selectable day is the current start date, so no end before the
        // start can be picked. If the end text does not parse, the calendar still holds the start
        // date and the picker preselects it; if the start text does not parse, the range falls
        // back to year 2000.
        endTime.setOnClickListener(v -> {
            int year = 2000, month = 1, day = 1;
            try {
                mCalendar.setTimeInMillis(DateUtils.stringToTimestamp(startTime.getText().toString(), "yyyy-MM-dd"));
                year = mCalendar.get(Calendar.YEAR);
                month = mCalendar.get(Calendar.MONTH) + 1;
                day = mCalendar.get(Calendar.DAY_OF_MONTH);
                mCalendar.setTimeInMillis(DateUtils.stringToTimestamp(endTime.getText().toString(), "yyyy-MM-dd"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            showDatePicker((Activity) mView.getContext(), year, month, day, mCalendar,
                    (y, m, d) -> endTime.setText(DateUtils.scatterToStrDate(Integer.parseInt(y), Integer.parseInt(m) - 1, Integer.parseInt(d), "yyyy-MM-dd")));

        });

        timeFrameGroup.setOnCheckedChangeListener((group, checkedId) -> {
            String nowTime;
            // Only a custom range lets the user edit the dates; the fields get a green border as a
            // cue.
            if (checkedId == R.id.rdobtn_custom) {
                mTimeFrameType = TimeFrameType.CUSTOM;
                startTime.setEnabled(true);
                startTime.setBackgroundResource(R.drawable.shape_corners_white_and_green_stroke_5dp);
                endTime.setEnabled(true);
                endTime.setBackgroundResource(R.drawable.shape_corners_white_and_green_stroke_5dp);
            } else {
                // Presets lock both fields, because their dates are computed below.
                startTime.setEnabled(false);
                startTime.setBackground(null);
                endTime.setEnabled(false);
                endTime.setBackground(null);

                // nowTime is captured before the calendar moves back. WEEK moves back seven days,
                // MONTH and THREE_MONTH move back one and three calendar months, and TODAY stays
                // put, so its start and end are the same day.
                mCalendar.setTimeInMillis(System.currentTimeMillis());
                nowTime = DateUtils.dateToString(mCalendar.getTime(), "yyyy-MM-dd");
                switch (checkedId) {
                    case R.id.rdobtn_today:
                        mTimeFrameType = TimeFrameType.TODAY;
                        break;
                    case R.id.rdobtn_week:
                        mTimeFrameType = TimeFrameType.WEEK;
                        mCalendar.add(Calendar.WEEK_OF_MONTH, -1);
                        break;
                    case R.id.rdobtn_month:
                        mTimeFrameType = TimeFrameType.MONTH;
                        mCalendar.add(Calendar.MONTH, -1);
                        break;
                    case R.id.rdobtn_three_month:
                        mTimeFrameType = TimeFrameType.THREE_MONTH;
                        mCalendar.add(Calendar.MONTH, -3);
                        break;
                    // An unmatched id keeps the previous mTimeFrameType but still sets both fields
                    // to today.
                    default:
                        break;
                }
                startTime.setText(DateUtils.dateToString(mCalendar.getTime(), "yyyy-MM-dd"));
                endTime.setText(nowTime);
            }
        });

        // An id that matches none of the three buttons leaves mDiscountType unchanged, which is
        // why reset sets -1 itself after clearing the group.
        discountTypeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rdobtn_voucher:
                    mDiscountType = DiscountType.VOUCHER;
                    break;
                case R.id.rdobtn_time_voucher:
                    mDiscountType = DiscountType.TIME_VOUCHER;
                    break;
                case R.id.rdobtn_free:
                    mDiscountType = DiscountType.FREE;
                    break;
                default:
                    break;
            }
        });

        resetBtn.setOnClickListener(v -> {
            // Returns to the defaults: today's range, no discount type, and both dates written as
            // today.
            timeFrameGroup.check(R.id.rdobtn_today);
            discountTypeGroup.clearCheck();
            mDiscountType = -1;
            mCalendar.setTimeInMillis(System.currentTimeMillis());
            String nowTime = DateUtils.dateToString(mCalendar.getTime(), "yyyy-MM-dd");
            startTime.setText(nowTime);
            endTime.setText(nowTime);
        });

        // Changes the caller's DiscountCondition in place and posts that same instance, so
        // subscribers receive the object the caller already holds.
        confirmBtn.setOnClickListener(v -> {
            mDiscountCondition.setStartTime(startTime.getText().toString());
            mDiscountCondition.setEndTime(endTime.getText().toString());
            mDiscountCondition.setDiscountType(mDiscountType);
            mDiscountCondition.setTimeFrameType(mTimeFrameType);
            EventBus.getDefault().post(mDiscountCondition);
            hide();
        });

        // Seeds the UI from the passed condition. Checking a preset button runs the listener
        // above, which recomputes the dates from today, so the stored dates are written back
        // afterwards.
        mTimeFrameType = mDiscountCondition.getTimeFrameType();
        mDiscountType = mDiscountCondition.getDiscountType();
        switch (mTimeFrameType) {
            case TimeFrameType.TODAY:
                timeFrameGroup.check(R.id.rdobtn_today);
                break;
            case TimeFrameType.WEEK:
                timeFrameGroup.check(R.id.rdobtn_week);
                break;
            case TimeFrameType.MONTH:
                timeFrameGroup.check(R.id.rdobtn_month);
                break;
            case TimeFrameType.THREE_MONTH:
                timeFrameGroup.check(R.id.rdobtn_three_month);
                break;
            case TimeFrameType.CUSTOM:
                timeFrameGroup.check(R.id.rdobtn_custom);
                break;
            // No earlier choice: the panel opens with today as both start and end.
            case -1:
                timeFrameGroup.check(R.id.rdobtn_today);
                mCalendar.setTimeInMillis(System.currentTimeMillis());
                String nowTime = DateUtils.dateToString(mCalendar.getTime(), "yyyy-MM-dd");
                startTime.setText(nowTime);
                endTime.setText(nowTime);
                break;
            default:
                break;
        }
        // For any saved choice, the stored start and end replace whatever the check listener just
        // computed.
        if (mTimeFrameType != -1) {
            startTime.setText(mDiscountCondition.getStartTime());
            endTime.setText(mDiscountCondition.getEndTime());
        }

        // An unknown code such as -1 leaves every discount button unchecked.
        switch (mDiscountType) {
            case DiscountType.VOUCHER:
                discountTypeGroup.check(R.id.rdobtn_voucher);
                break;
            case DiscountType.TIME_VOUCHER:
                discountTypeGroup.check(R.id.rdobtn_time_voucher);
                break;
            case DiscountType.FREE:
                discountTypeGroup.check(R.id.rdobtn_free);
                break;
            default:
                break;
        }

    }

    /**
     * Opens a wheel date picker whose range runs from the given start date up to a fixed upper
     * bound. Calendar's 0-based month is shifted to the picker's 1-based month for the preselected
     * day; the calendar is only read here.
     */
    private void showDatePicker(Activity activity, int startYear, int startMonth, int startDay, Calendar calendar, DatePicker.OnYearMonthDayPickListener listener) {
        int colorId = AppGlobals.getContext().getResources().getColor(R.color.colorPrimary);
        DatePicker picker = new DatePicker(activity);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(cn.qqtheme.framework.util.ConvertUtils.toPx(activity, 10));
        picker.setRangeStart(startYear, startMonth, startDay);
        picker.setRangeEnd(2200, 1, 1);
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(listener);
        picker.setLabelTextColor(colorId);
        picker.setCancelTextColor(colorId);
        picker.setSubmitTextColor(colorId);
        picker.setTopLineColor(colorId);
        picker.setDividerColor(colorId);
        picker.setTextColor(colorId);
        picker.show();
    }

    public void show() {
        // Drops down directly under the anchor, using the height computed in initPop.
        mPopupWindow.showAsDropDown(mView);
    }
}
