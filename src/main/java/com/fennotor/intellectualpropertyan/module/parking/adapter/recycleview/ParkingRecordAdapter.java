/*
 * Shows parking records in a RecyclerView, one row per record: lot location, plate number, entry
 * and exit times, a colored status text, a monthly-rent tag and a day header. Callers feed rows
 * through refreshData (replace all), addData (append) or updateData (replace one). Each of these
 * changes the single backing list, then fires the matching notify call, and onBindViewHolder reads
 * that list by position. Row taps go to the OnSwipeListener from setOnSwipeListener when one is
 * set. One Calendar and one time formatter are shared by every bind.
 */
package com.fennotor.intellectualpropertyan.module.parking.adapter.recycleview;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.ParkingRecord;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ParkingRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ParkingRecord> mData;
    private OnSwipeListener<ParkingRecord> mOnSwipeListener;
    /**
     * Shared by every bind. It is set to the entry time, then the exit time, then the entry time
     * again, each time right before the format call that reads it.
     */
    private Calendar calendar = Calendar.getInstance();
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Creates the only backing list. No method reassigns mData, so refreshData, addData and
     * updateData all change this same instance.
     */
    public ParkingRecordAdapter() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    public void addData(List<ParkingRecord> data) {
        mData.addAll(data);
        // Announces only the appended range: the start is the new size minus the added count. For
        // example, 10 rows plus 5 new ones gives start 10 and count 5.
        notifyItemRangeInserted(mData.size() - data.size(), data.size());
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int postion) {
        // The cast holds because onCreateViewHolder builds only ParkingRecordHolder instances.
        ParkingRecordHolder parkingRecordHolder = (ParkingRecordHolder) holder;
        //点击事件
        parkingRecordHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    // The record is fetched from mData when the click happens, using the position
                    // captured at bind time, not the record bound then.
                    mOnSwipeListener.onClickItem(mData.get(postion), postion);
                }
            }
        });


        final ParkingRecord data = mData.get(postion);

        // For a null record, the recycled row keeps its previous texts and visibility; only the
        // click listener above is replaced.
        if (data != null) {
            // Position type 1 joins lot name, garage name, level and code. Every other value joins
            // lot name, the ground label and code.
            if (data.getParkingPositionType() == 1) {
                parkingRecordHolder.parkingLotAddressTv.setText(StringUtils.join(data.getParkingLotName(), data.getParkingGarageName(), String.valueOf(data.getParkingLevel()), data.getParkingCode()));
            } else {
                parkingRecordHolder.parkingLotAddressTv.setText(StringUtils.join(new String[]{data.getParkingLotName(), AppGlobals.getString2(R.string.ground), data.getParkingCode()}));
            }

            //车牌号
            parkingRecordHolder.licenseTagTv.setText(StringUtils.insertAt(data.getPlateNumber(), AppGlobals.getString2(R.string.circle_dot), 2));
            //入场时间
            long enterTime = data.getEnterTime();
            // Only a positive time is formatted. A value of 0 or less shows the placeholder string
            // instead.
            if (enterTime > 0) {
                calendar.setTimeInMillis(enterTime);
                parkingRecordHolder.entranceTimeTv.setText(simpleDateFormat.format(calendar.getTime()));
            } else {
                parkingRecordHolder.entranceTimeTv.setText(AppGlobals.getString2(R.string._striping5));
            }
            //出场时间
            long exitTime = data.getExitTime();
            if (exitTime > 0) {
                calendar.setTimeInMillis(exitTime);
                parkingRecordHolder.exitTimeTv.setText(simpleDateFormat.format(calendar.getTime()));
            } else {
                // Unlike the entry-time placeholder, the exit-time placeholder is passed through
                // StringUtils.toDBC first.
                parkingRecordHolder.exitTimeTv.setText(StringUtils.toDBC(AppGlobals.getString2(R.string._striping5)));
            }
            //订单状态
            int parkStatus = data.getParkStatus();
            // Statuses 0, 1 and 2 each set a text color. Any other value sets none, so the view
            // keeps the color from its last bind.
            if (0 == parkStatus) {
                int color = AppGlobals.getContext().getResources().getColor(R.color.text_color);
                parkingRecordHolder.orderStatusTv.setTextColor(color);
            } else if (1 == parkStatus) {
                int color = AppGlobals.getContext().getResources().getColor(R.color.text_color_red);
                parkingRecordHolder.orderStatusTv.setTextColor(color);
            } else if (2 == parkStatus) {
                int color = AppGlobals.getContext().getResources().getColor(R.color.text_color_yellowish_brown);
                parkingRecordHolder.orderStatusTv.setTextColor(color);
            }
            // The shown status text comes from the record's own status name; the numeric status
            // only picks the color above.
            parkingRecordHolder.orderStatusTv.setText(StringUtils.toStringSafe(data.getParkStatusName()));
            //月租
            int parkingType = data.getParkingType();
            // Only type 8 shows the tag. The else branch must hide it explicitly, because a
            // recycled view may still show it from an earlier bind.
            if (parkingType == 8) {
                //月租车
                parkingRecordHolder.monthlyRentTv.setVisibility(View.VISIBLE);
            } else {
                parkingRecordHolder.monthlyRentTv.setVisibility(View.GONE);
            }

            //时间轴分天
            long enterTime2 = data.getEnterTime();
            // The header appears when this row's entry day differs from the previous row's, or the
            // previous row has no entry time. For example, if rows 3 and 4 entered on the same
            // day, row 4 hides its header. A row with no entry time hides the header.
            if (enterTime2 > 0) {
                // Days are compared as yyyy-MM-dd strings in the default time zone. So entries at
                // 23:59 and at 00:01 the next day produce two headers.
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                calendar.setTimeInMillis(enterTime2);
                String currentDate = simpleDateFormat2.format(calendar.getTime());
                String lastDate = null;
                // At position 0, lastDate stays null and equals returns false, so the first row
                // with an entry time shows its header.
                if (postion > 0) {
                    long enterTime3 = mData.get(postion - 1) != null ? mData.get(postion - 1).getEnterTime() : 0;
                    if (enterTime3 > 0) {
                        Calendar lastCalendar = Calendar.getInstance();
                        lastCalendar.setTimeInMillis(enterTime3);
                        lastDate = simpleDateFormat2.format(lastCalendar.getTime());
                    }
                }

                if (!currentDate.equals(lastDate)) {
                    parkingRecordHolder.createTimeTv.setVisibility(View.VISIBLE);
                    parkingRecordHolder.createTimeTv.setText(currentDate);
                } else {
                    parkingRecordHolder.createTimeTv.setVisibility(View.GONE);
                }
            } else {
                parkingRecordHolder.createTimeTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself; the parent only supplies the
        // layout params.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_parking_record, parent, false);
        return new ParkingRecordHolder(inflate);
    }

    /**
     * Clears and refills the same list. notifyDataSetChanged rebinds every row, which also
     * recomputes every day header.
     */
    public void refreshData(List<ParkingRecord> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnSwipeListener(OnSwipeListener<ParkingRecord> onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }

    /*
   item数据更新操作
    */
    public void updateData(int index, ParkingRecord data) {
        // An index at or past the size is ignored. For example, index 3 of 10 replaces row 3 and
        // redraws only that row.
        if (mData.size() > 0) {
            if (mData.size() > index) {
                // Removing and then adding at the same index keeps every other row in its place.
                mData.remove(index);
                mData.add(index, data);
                notifyItemChanged(index);
            }
        }
    }


    /**
     * Looks up the row's TextViews once per inflated view, so each bind only sets values.
     */
    class ParkingRecordHolder extends RecyclerView.ViewHolder {
        private TextView parkingLotAddressTv;
        private TextView monthlyRentTv;
        private TextView orderStatusTv;
        private TextView licenseTagTv;
        private TextView entranceTimeTv;
        private TextView exitTimeTv;
        private TextView createTimeTv;

        ParkingRecordHolder(View itemView) {
            super(itemView);
            parkingLotAddressTv = itemView.findViewById(R.id.parking_lot_address_tv);
            monthlyRentTv = itemView.findViewById(R.id.monthly_rent_tv);
            orderStatusTv = itemView.findViewById(R.id.order_status_tv);
            licenseTagTv = itemView.findViewById(R.id.license_tag_tv);
            entranceTimeTv = itemView.findViewById(R.id.entrance_time_tv);
            exitTimeTv = itemView.findViewById(R.id.exit_time_tv);
            createTimeTv = itemView.findViewById(R.id.create_time_tv);
        }
    }
}
