/*
 * Shows PropertyMaintenance repair records in a RecyclerView, with each record's creation time,
 * house address and content, plus its status name and icon when the adapter was built with isAll
 * true. The adapter keeps its own list, which changes only through refreshData, addData and
 * updateData, each followed by the matching notify call. Each bind reuses one shared Calendar
 * field to split both the current time and the record's time into year, month and day, so binds
 * must not run on more than one thread at once. Row taps go to the OnSwipeListener, if one is set.
 */
package com.fennotor.intellectualpropertyan.module.repair.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 报修列表适配器
 */
public class RepairAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared scratch Calendar; each bind overwrites it, first with the current time and then with
     * the record's time.
     */
    private Calendar calendar = Calendar.getInstance();

    private List<PropertyMaintenance> mData;

    private OnSwipeListener<PropertyMaintenance> mOnSwipeListener;

    /**
     * Fixed at construction; when false, binding leaves statusTv's text and icon untouched.
     */
    private boolean mIsAll;

    public RepairAdapter(boolean isAll) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        this.mIsAll = isAll;
    }

    public void refreshData(List<PropertyMaintenance> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<PropertyMaintenance> data) {
        mData.addAll(data);
        // The new rows start at the old size: 8 rows plus 4 added gives a start of 12 - 4 = 8 and
        // a count of 4.
        notifyItemRangeInserted(mData.size() - data.size(), data.size());
    }

    /**
     * Only an existing index is replaced; a position at or past the size does nothing.
     */
    public void updateData(int position, PropertyMaintenance maintenance){
        if(mData.size() > position){
            mData.remove(position);
            mData.add(position, maintenance);
            notifyItemChanged(position);
        }
    }

    public void setOnSwipeListener(OnSwipeListener<PropertyMaintenance> onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_repair, parent, false);
        return new PropertyMaintenanceHolder(view);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final PropertyMaintenance propertyMaintenance = mData.get(position);
        if (propertyMaintenance == null) {
            return;
        }
        // The listener is read at tap time, so one set after binding still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onClickItem(propertyMaintenance, position);
                }
            }
        });
        PropertyMaintenanceHolder pHolder = (PropertyMaintenanceHolder) holder;
        // The current date is split out first, because the next setTimeInMillis overwrites the
        // same calendar.
        calendar.setTime(new Date(System.currentTimeMillis()));
        int yearNow = calendar.get(Calendar.YEAR);
        int monthNow = calendar.get(Calendar.MONTH);
        int dayNow = calendar.get(Calendar.DAY_OF_MONTH);
        // From here the calendar holds the record's creation time in milliseconds, and every
        // format below prints that time.
        calendar.setTimeInMillis(propertyMaintenance.getCreatedTime());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The today and yesterday labels apply only within the same year and month, so a record
        // from the 31st viewed on the 1st of the next month shows the full date.
        if (yearNow == year && monthNow == month) {
            if (dayNow == day) {// 显示为：今天 HH:mm
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                pHolder.timeTv.setText(StringUtils.join(AppGlobals.getString2(R.string.today),format.format(calendar.getTime())));
            } else if(dayNow - 1 == day){// 昨天 HH:mm
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                pHolder.timeTv.setText(StringUtils.join(AppGlobals.getString2(R.string.yesterday),format.format(calendar.getTime())));
            } else {// 显示为：yyyy-MM-dd HH:mm
                @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                pHolder.timeTv.setText(format.format(calendar.getTime()));
            }
        } else {// 显示为：yyyy-MM-dd HH:mm
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            pHolder.timeTv.setText(format.format(calendar.getTime()));
        }
        House house = propertyMaintenance.getHouse();
        if(house != null){
            // The address joins building code, building label, unit code, unit label, room code
            // and room label in that order; no address is set when house is null.
            pHolder.addressTv.setText(StringUtils.join(house.getBuildingCode(), AppGlobals.getString2(R.string.unit_building),
                    house.getBuildingUnitCode(), AppGlobals.getString2(R.string.unit_unit),house.getCode(),AppGlobals.getString2(R.string.unit_room)));
        }
        pHolder.contentTv.setText(StringUtils.toStringSafe(propertyMaintenance.getContent()));

        int status = propertyMaintenance.getStatus();
        if(mIsAll){
            pHolder.statusTv.setText(StringUtils.toStringSafe(propertyMaintenance.getStatusName()));
            Resources res = AppGlobals.getContext().getResources();
            Drawable statusDrawable;
            // Status 0, 1 and 2 each get their own icon, while 4 and every other code, including
            // 3, get the finish icon.
            switch (status){
                case 0:
                    statusDrawable = res.getDrawable(R.mipmap.ic_repair_for_wait); break;
                case 1:
                    statusDrawable = res.getDrawable(R.mipmap.ic_repair_for_service); break;
                case 2:
                    statusDrawable = res.getDrawable(R.mipmap.ic_repair_for_repairing); break;
                case 4:
                    statusDrawable = res.getDrawable(R.mipmap.ic_repair_for_finish); break;
                default:
                    statusDrawable = res.getDrawable(R.mipmap.ic_repair_for_finish); break;
            }
            // setCompoundDrawables draws nothing without bounds, so the drawable is first sized to
            // its minimum width and height.
            statusDrawable.setBounds(0, 0, statusDrawable.getMinimumWidth(), statusDrawable.getMinimumHeight());
            pHolder.statusTv.setCompoundDrawables(statusDrawable, null, null, null);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class PropertyMaintenanceHolder extends RecyclerView.ViewHolder {

        private TextView addressTv;
        private TextView contentTv;
        private TextView timeTv;
        private TextView statusTv;

        PropertyMaintenanceHolder(View view) {
            super(view);
            addressTv = view.findViewById(R.id.address_tv);
            statusTv = view.findViewById(R.id.status_tv);
            contentTv = view.findViewById(R.id.content_tv);
            timeTv = view.findViewById(R.id.time_tv);
        }
    }
}
