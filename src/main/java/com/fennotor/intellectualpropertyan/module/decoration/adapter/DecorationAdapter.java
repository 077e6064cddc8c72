/*
 * Binds Decoration records to RecyclerView rows that show house address, applicant name and phone,
 * and start and end times. The presenter replaces all rows with refreshData, appends a page with
 * addData and swaps one row with updateData, and each uses the matching notify call. A row tap is
 * passed, with the Decoration and its bind-time position, to the OnSwipeListener set through
 * setOnSwipeListener.
 */
package com.fennotor.intellectualpropertyan.module.decoration.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Decoration;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 装修申请列表的RecyclerView适配器
 */
public class DecorationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One formatter reused for both time columns at minute precision; epoch millis are shown in
     * the device time zone.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Owned by the adapter; the lists passed in are copied element by element, not kept.
     */
    private List<Decoration> mData;
    private OnSwipeListener<Decoration> mOnSwipeListener;

    /**
     * Creates the empty backing list, so getItemCount returns 0 before any data arrives.
     */
    public DecorationAdapter() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    /**
     * Clears, copies in rows and rebinds every row; an empty rows list leaves the adapter empty.
     */
    public void refreshData(List<Decoration> rows) {
        mData.clear();
        mData.addAll(rows);
        notifyDataSetChanged();
    }

    public void addData(List<Decoration> rows) {
        // Start position is taken before addAll, e.g. 5 existing rows plus 5 new ones notifies an
        // insert of 5 at position 5.
        int positionStart = mData.size();
        mData.addAll(rows);
        notifyItemRangeInserted(positionStart, rows.size());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        final Decoration decoration = mData.get(position);

        if (decoration != null) {
            // The listener is set again on each bind because holders are recycled, and it captures
            // this bind's Decoration and position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing until setOnSwipeListener has supplied a listener.
                    if (mOnSwipeListener != null)
                        mOnSwipeListener.onClickItem(decoration, position);
                }
            });

            DecorationHolder decorationHolder = (DecorationHolder) holder;
            House house = decoration.getHouse();
            // Cleared first, so a recycled holder does not keep the previous row's address when
            // this record has no House.
            decorationHolder.houseAddressTv.setText("");
            if (house != null) {

                // Joins building code, building label, unit code, unit label, room code and room
                // label in that order.
                String houseAddress = StringUtils.join(house.getBuildingCode(),
                        AppGlobals.getString2(R.string.unit_building), house.getBuildingUnitCode(),
                        AppGlobals.getString2(R.string.unit_unit), house.getCode(), AppGlobals.getString2(R.string.unit_room));
                decorationHolder.houseAddressTv.setText(houseAddress);
            }

            decorationHolder.inhabitantNameTv.setText(StringUtils.toStringSafe(decoration.getApplicantName()));
            decorationHolder.phoneNumberTv.setText(StringUtils.toStringSafe(decoration.getApplicantPhone()));

            String startTime = decoration.getStartTime();
            String endTime = decoration.getEndTime();
            // Both time views are blanked before parsing, so a recycled row never shows another
            // record's times.
            decorationHolder.starttimeTv.setText("");
            decorationHolder.endtimeTv.setText("");
            // Times are epoch-millisecond strings; a non-numeric start time throws before the end
            // time is read, so both stay blank.
            try {
                if (StringUtils.isNotBlank(startTime)) {
                    decorationHolder.starttimeTv.setText(sdf.format(new Date(Long.parseLong(startTime))));
                }
                if (StringUtils.isNotBlank(endTime)) {
                    decorationHolder.endtimeTv.setText(sdf.format(new Date(Long.parseLong(endTime))));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_decoration, parent, false);
        return new DecorationHolder(view);
    }

    /**
     * Caches the five TextViews of the item layout so binding avoids repeated view lookups.
     */
    public class DecorationHolder extends RecyclerView.ViewHolder {
        private TextView houseAddressTv;
        private TextView inhabitantNameTv;
        private TextView phoneNumberTv;
        private TextView starttimeTv;
        private TextView endtimeTv;

        DecorationHolder(View view) {
            super(view);
            houseAddressTv = view.findViewById(R.id.house_address_tv);
            inhabitantNameTv = view.findViewById(R.id.inhabitant_name_tv);
            phoneNumberTv = view.findViewById(R.id.phone_number_tv);
            starttimeTv = view.findViewById(R.id.starttime_tv);
            endtimeTv = view.findViewById(R.id.endtime_tv);
        }
    }

    public void setOnSwipeListener(OnSwipeListener<Decoration> onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }

    /**
     * Replaces one item and rebinds just that row; a position at or past the end is ignored.
     */
    public void updateData(int position, Decoration decoration) {
        if (mData.size() > position) {
            mData.remove(position);
            mData.add(position, decoration);
            notifyItemChanged(position);
        }
    }
}
