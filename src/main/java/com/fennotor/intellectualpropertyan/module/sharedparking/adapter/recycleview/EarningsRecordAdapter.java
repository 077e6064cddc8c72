/*
 * Feeds a RecyclerView with earnings records grouped by day: a yyyy-MM-dd header is shown on a row
 * only when its day differs from the row above, and every row shows its HH:mm:ss time and the
 * amount after a plus_sign prefix. Records of one day share a single header only when they sit
 * next to each other, since the adapter never sorts. mData is changed only through addData,
 * refreshData and updateData with the matching notify calls, and row clicks go to the listener
 * from setOnSwipeListener.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.adapter.recycleview;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Earnings;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.JsonUtils;
import com.fennotor.lib_common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EarningsRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Earnings> mData;

    private OnSwipeListener<Earnings> mOnSwipeListener;
    /**
     * Shared Calendar reused for the current row's time on every bind; the row above gets its own
     * Calendar so the two readings do not overwrite each other.
     */
    private Calendar calendar = Calendar.getInstance();

    public EarningsRecordAdapter() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    /**
     * Appends and notifies only the new range, starting at the new size minus the page size; the
     * first new row compares its day with the existing row above it when it is bound.
     */
    public void addData(List<Earnings> mData) {
        this.mData.addAll(mData);
        this.notifyItemRangeInserted(this.mData.size() - mData.size(), mData.size());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        EarningsRecordHolder earningsRecordHolder = (EarningsRecordHolder) holder;
        //设置item监听
        earningsRecordHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    // The listener is read at click time, so it may be set after rows are bound.
                    mOnSwipeListener.onClickItem(mData.get(position), position);
                }
            }
        });

        Earnings earnings = mData.get(position);
        if (earnings != null) {


            Long createdTime = earnings.getCreatedTime();
            if (createdTime != null && createdTime > 0) {

                // Day-only formatter, used for both this row and the row above so the two strings
                // compare by calendar day in the default time zone.
                SimpleDateFormat simpleDateFormatAll = new SimpleDateFormat("yyyy-MM-dd");
                calendar.setTimeInMillis(createdTime);
                String currentTime = simpleDateFormatAll.format(calendar.getTime());

                // preTime stays null for the first row, or when the row above has no positive
                // time, and since currentTime is never null the header then shows.
                String preTime = null;
                if (position > 0) {
                    Calendar preCalendar = Calendar.getInstance();

                    Long preCreatedTime = mData.get(position - 1).getCreatedTime();
                    if (preCreatedTime != null && preCreatedTime > 0) {
                        preCalendar.setTimeInMillis(preCreatedTime);
                        preTime = simpleDateFormatAll.format(preCalendar.getTime());
                    }
                }

                // 当前位置和前一个位置的创建日期比较
                if (!(currentTime.equals(preTime))) {
                    // A differing day shows the header; two records at different hours of one day
                    // give equal strings, so only the first of them carries the date.
                    earningsRecordHolder.createdTimeAllTv.setVisibility(View.VISIBLE);
                    earningsRecordHolder.createdTimeAllTv.setText(currentTime);
                } else {
                    earningsRecordHolder.createdTimeAllTv.setVisibility(View.GONE);
                }

                // Only the time of day is written here, since the date sits in the header.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                calendar.setTimeInMillis(createdTime);
                earningsRecordHolder.createdTimeTv.setText(simpleDateFormat.format(calendar.getTime()));
            } else {
                // Without a positive time the header is hidden and no time is written.
                earningsRecordHolder.createdTimeAllTv.setVisibility(View.GONE);
            }
            // The amount is passed to formatAmount as a double and the plus_sign string is joined
            // in front.
            earningsRecordHolder.moneyTv.setText(StringUtils.join(AppGlobals.getString2(R.string.plus_sign), JsonUtils.formatAmount(earnings.getChangeAmount().doubleValue())));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerview_item_earnings_record, viewGroup, false);
        return new EarningsRecordHolder(inflate);
    }


    /**
     * Replaces all rows and redraws everything, so every header is worked out again against its
     * new neighbour.
     */
    public void refreshData(List<Earnings> data) {
        this.mData.clear();
        this.mData.addAll(data);
        this.notifyDataSetChanged();
    }


    /**
     * 更新数据
     *
     * @param entity 数据
     */
    public void updateData(int position, Earnings entity) {
        // Swaps one element and redraws that row; positions at or past the end are ignored.
        if (this.mData.size() > 0 && this.mData.size() > position) {
            this.mData.remove(position);
            this.mData.add(position, entity);
            this.notifyItemChanged(position);
        }
    }

    /**
     * Holds the header, amount and time views, looked up once per inflated layout.
     */
    class EarningsRecordHolder extends RecyclerView.ViewHolder {
        private TextView createdTimeAllTv;
        private TextView moneyTv;
        private TextView createdTimeTv;

        EarningsRecordHolder(View itemView) {
            super(itemView);
            createdTimeAllTv = itemView.findViewById(R.id.created_time_all_tv);
            moneyTv = itemView.findViewById(R.id.money_tv);
            createdTimeTv = itemView.findViewById(R.id.created_time_tv);
        }
    }

    /**
     * 设置item监听
     *
     * @param mOnSwipeListener 监听
     */
    public void setOnSwipeListener(OnSwipeListener<Earnings> mOnSwipeListener) {
        // Stores the listener the click handlers read; with null, clicks do nothing.
        this.mOnSwipeListener = mOnSwipeListener;
    }

}
