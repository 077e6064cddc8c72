/*
 * Shows a popup below an anchor view where the user picks a time frame for filtering, either as
 * one preset from a four-column grid or as a start and end day from date pickers. The constructor
 * takes the current selection and builds the views, then the popup. The selection is a preset
 * index, or -1 for none, plus start and end times in milliseconds, where 0 means unset. All click
 * handlers share mSelectedPos, mStarttime, mEndtime and one Calendar, and keep the grid and the
 * two date labels in step with them. After show() drops the popup below the anchor, the confirm
 * button sends the three values to the caller's Handler and closes the popup.
 */
package com.fennotor.intellectualpropertyan.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import cn.qqtheme.framework.picker.DatePicker;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.widget.adapter.TimeFrameAdapter;
import com.fennotor.intellectualpropertyan.widget.model.MultipleChoice;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeFrameFiltratePopupWindow {
    private PopupWindow mPopupWindow;
    private View mContentView;
    private TimeFrameAdapter mTimeFrameAdapter;
    private View mView;
    /**
     * Index of the chosen preset in the grid, or -1 when no preset is chosen, for example after a
     * manual date pick or a reset.
     */
    private int mSelectedPos;
    /**
     * Start of the time frame in epoch milliseconds; 0 means no start and is shown as an empty
     * label. mEndtime follows the same rule.
     */
    private long mStarttime;
    private long mEndtime;
    private Handler mHandler;

    /**
     * One Calendar is reused by every handler; each use sets all the time it needs before reading
     * it back, so nothing from an earlier use carries over.
     */
    private Calendar mCalendar;
    private SimpleDateFormat mSimpleDateFormat;

    @SuppressLint({"InflateParams", "SimpleDateFormat"})
    public TimeFrameFiltratePopupWindow(View view, int selectedPos, long starttime, long endtime,
                                        Handler handler) {
        mView = view;
        mSelectedPos = selectedPos;
        mStarttime = starttime;
        mEndtime = endtime;
        mHandler = handler;

        mCalendar = Calendar.getInstance();
        mSimpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd");

        // Inflated with the anchor's context, which the date pickers later cast to Activity, so
        // the anchor must belong to an Activity.
        mContentView = LayoutInflater.from(mView.getContext())
                .inflate(R.layout.layout_parking_record_filtrate_pop, null);

        initView();
        initPop();
    }

    private void hide() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private void initPop() {
        int[] location = new int[2];
        mView.getLocationOnScreen(location);
        // fill the space below the anchor view
        int height = AppGlobals.getScreenHeight() - location[1] - mView.getHeight();

        // Worked height: on a 1920 px screen with the anchor at y = 300 and 120 px tall, the popup
        // gets 1920 - 300 - 120 = 1500 px.
        mPopupWindow = new PopupWindow(mContentView,
                ViewGroup.LayoutParams.MATCH_PARENT, height,
                true);

        int color = AppGlobals.getContext().getResources().getColor(R.color.black);
        ColorDrawable drawable = new ColorDrawable(color);
        mPopupWindow.setBackgroundDrawable(drawable);
        // An alpha of 50 out of 255 lays a light black tint over the popup's area.
        mPopupWindow.getBackground().setAlpha(50);
    }

    private void initView() {
        RecyclerView mRecyclerView = mContentView.findViewById(R.id.time_rv);
        TextView starttimeTv = mContentView.findViewById(R.id.starttime_tv);
        TextView endtimeTv = mContentView.findViewById(R.id.endtime_tv);

        Button oneBtn = mContentView.findViewById(R.id.one_btn);
        Button twoBtn = mContentView.findViewById(R.id.two_btn);

        List<MultipleChoice> multipleChoices = new ArrayList<>();

        // One grid item per entry of the string array, in array order; the preset switch below
        // gives meaning only to indexes 0 to 3 of this order.
        String[] timeStr = AppGlobals.getStringArray2(R.array.parking_records_time);

        for (String s : timeStr) {
            multipleChoices.add(new MultipleChoice(s));
        }

        // A selectedPos other than -1 must index this list, or get throws
        // IndexOutOfBoundsException.
        if (mSelectedPos != -1) {
            multipleChoices.get(mSelectedPos).setSelected(true);
        }

        // The labels start from the times passed in, formatted with the yyyy-MM-dd pattern; a time
        // of 0 leaves its label empty.
        if (mStarttime == 0) {
            starttimeTv.setText("");
        } else {
            mCalendar.setTimeInMillis(mStarttime);
            starttimeTv.setText(mSimpleDateFormat.format(mCalendar.getTime()));
        }

        if (mEndtime == 0) {
            endtimeTv.setText("");
        } else {
            mCalendar.setTimeInMillis(mEndtime);
            endtimeTv.setText(mSimpleDateFormat.format(mCalendar.getTime()));
        }

        mTimeFrameAdapter =
                new TimeFrameAdapter(mView.getContext(), R.layout.recyclerview_item_vehicle_filtrate,
                        multipleChoices);

        // Four equal columns of preset items.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4,
                RecyclerView.VERTICAL));

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mRecyclerView.setAdapter(mTimeFrameAdapter);

        starttimeTv.setOnClickListener(view -> {
            // A tap that AppUtils.isFastClick reports as too soon after the previous one is
            // dropped, so a double tap does not open two pickers.
            if (AppUtils.isFastClick()) {
                return;
            }

            // The picker opens on the current start day, or on today when no start is set.
            if (mStarttime != 0) {
                mCalendar.setTimeInMillis(mStarttime);
            } else {
                mCalendar.setTimeInMillis(System.currentTimeMillis());
            }

            int color = AppGlobals.getContext().getResources().getColor(R.color.colorPrimary);

            DatePicker picker = new DatePicker((Activity) mView.getContext());

            picker.setCanceledOnTouchOutside(true);
            picker.setUseWeight(true);
            picker.setTopPadding(cn.qqtheme.framework.util.ConvertUtils.toPx(mView.getContext(),
                    10.0F));
            picker.setRangeEnd(2111, 1, 11);
            picker.setRangeStart(2016, 8, 29);
            // Calendar counts months from 0 while the picker counts from 1, hence the +1 here and
            // the -1 in the listener; for March, Calendar.MONTH is 2 and the picker shows 3.
            picker.setSelectedItem(mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH) + 1,
                    mCalendar.get(Calendar.DAY_OF_MONTH));
            picker.setResetWhileWheel(false);
            // the start of a range begins at 00:00:00.000 of the picked day
            picker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
                mCalendar.set(Calendar.YEAR,
                        Integer.parseInt(year));
                mCalendar.set(Calendar.MONTH,
                        Integer.parseInt(month) - 1);
                mCalendar.set(Calendar.DAY_OF_MONTH,
                        Integer.parseInt(day));
                mCalendar.set(Calendar.HOUR_OF_DAY, 0);
                mCalendar.set(Calendar.MINUTE, 0);
                mCalendar.set(Calendar.SECOND, 0);
                mCalendar.set(Calendar.MILLISECOND, 0);
                mStarttime = mCalendar.getTimeInMillis();
                starttimeTv.setText(StringUtils.join(year, "-", month, "-", day));
                // A manual date replaces any preset: the preset is unselected, mSelectedPos
                // becomes -1 and the grid redraws, while the other end of the range keeps its
                // value.
                if (mSelectedPos != -1) {
                    multipleChoices.get(mSelectedPos).setSelected(false);
                    mSelectedPos = -1;
                    mTimeFrameAdapter.notifyDataSetChanged();
                }
            });

            picker.setLabelTextColor(color);
            picker.setCancelTextColor(color);
            picker.setSubmitTextColor(color);
            picker.setTopLineColor(color);
            picker.setDividerColor(color);
            picker.setTextColor(color);

            picker.show();
        });

        endtimeTv.setOnClickListener(view -> {
            if (AppUtils.isFastClick()) {
                return;
            }

            // Same picker flow as for the start label, opening on the current end day or on today.
            if (mEndtime != 0) {
                mCalendar.setTimeInMillis(mEndtime);
            } else {
                mCalendar.setTimeInMillis(System.currentTimeMillis());
            }

            int color = AppGlobals.getContext().getResources().getColor(R.color.colorPrimary);

            DatePicker picker = new DatePicker((Activity) mView.getContext());

            picker.setCanceledOnTouchOutside(true);
            picker.setUseWeight(true);
            picker.setTopPadding(cn.qqtheme.framework.util.ConvertUtils.toPx(mView.getContext(),
                    10.0F));
            picker.setRangeEnd(2111, 1, 11);
            picker.setRangeStart(2016, 8, 29);
            picker.setSelectedItem(mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH) + 1,
                    mCalendar.get(Calendar.DAY_OF_MONTH));
            picker.setResetWhileWheel(false);
            // the end of a range lasts until 23:59:59.999 of the picked day
            picker.setOnDatePickListener((DatePicker.OnYearMonthDayPickListener) (year, month, day) -> {
                mCalendar.set(Calendar.YEAR,
                        Integer.parseInt(year));
                mCalendar.set(Calendar.MONTH,
                        Integer.parseInt(month) - 1);
                mCalendar.set(Calendar.DAY_OF_MONTH,
                        Integer.parseInt(day));
                mCalendar.set(Calendar.HOUR_OF_DAY, 23);
                mCalendar.set(Calendar.MINUTE, 59);
                mCalendar.set(Calendar.SECOND, 59);
                mCalendar.set(Calendar.MILLISECOND, 999);
                mEndtime = mCalendar.getTimeInMillis();
                endtimeTv.setText(StringUtils.join(year, "-", month, "-", day));
                if (mSelectedPos != -1) {
                    multipleChoices.get(mSelectedPos).setSelected(false);
                    mSelectedPos = -1;
                    mTimeFrameAdapter.notifyDataSetChanged();
                }
            });

            picker.setLabelTextColor(color);
            picker.setCancelTextColor(color);
            picker.setSubmitTextColor(color);
            picker.setTopLineColor(color);
            picker.setDividerColor(color);
            picker.setTextColor(color);

            picker.show();
        });

        mTimeFrameAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Choosing a new item first unselects the old one, if any, so at most one preset
                // is ever marked.
                if (mSelectedPos != position) {
                    if (mSelectedPos != -1) {
                        multipleChoices.get(mSelectedPos).setSelected(false);
                    }

                    mSelectedPos = position;
                    multipleChoices.get(position).setSelected(true);

                    // preset ranges: today, last week, last month, last three months
                    switch (position) {
                        case 0:
                            mCalendar.setTimeInMillis(System.currentTimeMillis());
                            mCalendar.set(Calendar.HOUR_OF_DAY, 0);
                            mCalendar.set(Calendar.MINUTE, 0);
                            mCalendar.set(Calendar.SECOND, 0);
                            mCalendar.set(Calendar.MILLISECOND, 0);
                            mStarttime = mCalendar.getTimeInMillis();
                            break;

                        case 1:
                            mCalendar.setTimeInMillis(System.currentTimeMillis());
                            // The step back is counted in calendar units from now, and then the
                            // time is cut to midnight; run at 15:00 on a Wednesday, case 1 starts
                            // at 00:00 on the Wednesday before.
                            mCalendar.add(Calendar.WEEK_OF_YEAR, -1);
                            mCalendar.set(Calendar.HOUR_OF_DAY, 0);
                            mCalendar.set(Calendar.MINUTE, 0);
                            mCalendar.set(Calendar.SECOND, 0);
                            mCalendar.set(Calendar.MILLISECOND, 0);
                            mStarttime = mCalendar.getTimeInMillis();
                            break;

                        case 2:
                            mCalendar.setTimeInMillis(System.currentTimeMillis());
                            // Adding -1 month keeps the day of the month where it exists and
                            // clamps it otherwise, so from the 31st the start lands on the last
                            // day of a shorter previous month.
                            mCalendar.add(Calendar.MONTH, -1);
                            mCalendar.set(Calendar.HOUR_OF_DAY, 0);
                            mCalendar.set(Calendar.MINUTE, 0);
                            mCalendar.set(Calendar.SECOND, 0);
                            mCalendar.set(Calendar.MILLISECOND, 0);
                            mStarttime = mCalendar.getTimeInMillis();
                            break;

                        case 3:
                            mCalendar.setTimeInMillis(System.currentTimeMillis());
                            mCalendar.add(Calendar.MONTH, -3);
                            mCalendar.set(Calendar.HOUR_OF_DAY, 0);
                            mCalendar.set(Calendar.MINUTE, 0);
                            mCalendar.set(Calendar.SECOND, 0);
                            mCalendar.set(Calendar.MILLISECOND, 0);
                            mStarttime = mCalendar.getTimeInMillis();
                            break;

                        default:
                            break;
                    }

                    // Every preset ends at the moment of the tap, not at the end of that day,
                    // unlike a manually picked end day.
                    mEndtime = System.currentTimeMillis();
                } else {
                    // tapping the selected item again clears the time frame
                    if (mSelectedPos != -1) {
                        multipleChoices.get(mSelectedPos).setSelected(false);
                    }

                    mSelectedPos = -1;
                    mStarttime = 0;
                    mEndtime = 0;
                }

                // After any tap the grid redraws and both labels are refilled from the fields,
                // each left empty where its time is 0.
                mTimeFrameAdapter.notifyDataSetChanged();

                if (mStarttime == 0) {
                    starttimeTv.setText("");
                } else {
                    mCalendar.setTimeInMillis(mStarttime);
                    starttimeTv.setText(mSimpleDateFormat.format(mCalendar.getTime()));
                }

                if (mEndtime == 0) {
                    endtimeTv.setText("");
                } else {
                    mCalendar.setTimeInMillis(mEndtime);
                    endtimeTv.setText(mSimpleDateFormat.format(mCalendar.getTime()));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are not consumed.
                return false;
            }
        });

        // reset the filter
        oneBtn.setOnClickListener(view -> {
            // Reset only clears the fields and labels; nothing is sent to the handler, and the
            // popup stays open.
            if (mSelectedPos != -1) {
                multipleChoices.get(mSelectedPos).setSelected(false);
            }

            mSelectedPos = -1;
            mStarttime = 0;
            mEndtime = 0;

            mTimeFrameAdapter.notifyDataSetChanged();
            starttimeTv.setText("");
            endtimeTv.setText("");
        });

        // hand the chosen time frame to the handler and close
        twoBtn.setOnClickListener(v -> {
            if (AppUtils.isFastClick()) {
                return;
            }

            // The receiver tells this message apart by what == 100 and reads the keys selectedPos,
            // starttime and endtime from its data, which carry the same -1 and 0 meanings as the
            // fields here.
            Message message = new Message();
            message.what = 100;

            Bundle bundle = new Bundle();
            bundle.putInt("selectedPos", mSelectedPos);
            bundle.putLong("starttime", mStarttime);
            bundle.putLong("endtime", mEndtime);

            message.setData(bundle);

            mHandler.sendMessage(message);

            // The popup is dismissed only after the message is queued, and the values travel in
            // the Bundle rather than in this window.
            hide();
        });
    }

    /**
     * Drops the popup directly below the anchor view, using the height computed in initPop when
     * the window was built.
     */
    public void show() {
        mPopupWindow.showAsDropDown(mView);
    }
}
