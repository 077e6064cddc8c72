/*
 * Feeds a RecyclerView with shared parking spaces, each row showing whether sharing is switched
 * on, in normal or red text, and the space's address. mData is built once and then changed only
 * through addData, refreshData and updateData, each ending with the matching notify call.
 * onCreateViewHolder wraps the row layout in a ParkingPlacesHolder, onBindViewHolder fills it, and
 * clicks pass the item and its position to the listener from setOnSwipeListener.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.adapter.recycleview;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.SharedParking;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CarportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every method; it is never reassigned, so incoming lists are copied into it
     * and never kept.
     */
    private List<SharedParking> mData;

    private OnSwipeListener<SharedParking> mOnSwipeListener;
    private Calendar calendar = Calendar.getInstance();
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public CarportAdapter() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    /**
     * Appends and notifies the new range, which starts at the old size: 4 rows plus 3 new ones
     * gives a size of 7, a start of 7 - 3 = 4 and a count of 3. The parameter shadows the field.
     */
    public void addData(List<SharedParking> mData) {
        this.mData.addAll(mData);
        this.notifyItemRangeInserted(this.mData.size() - mData.size(), mData.size());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        ParkingPlacesHolder parkingAuditHolder = (ParkingPlacesHolder) holder;
        //设置item监听
        parkingAuditHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, not when the row is bound.
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onClickItem(mData.get(position), position);
                }
            }
        });

        SharedParking sharedParking = mData.get(position);
        if (sharedParking != null) {
            // 是否已启动共享，1为已启动
            int releases = sharedParking.getReleases();
            Resources resources = AppGlobals.getContext().getResources();
            // A getReleases value of 1 means sharing is on; every other value shows the closed
            // text in text_color_red. Both branches set text and colour so a recycled row never
            // keeps the other state's colour.
            if (releases == 1) {// 已启动共享
                parkingAuditHolder.isSharedTv.setText("已开启共享");
                parkingAuditHolder.isSharedTv.setTextColor(resources.getColor(R.color.text_color));
            } else {// 已关闭共享
                parkingAuditHolder.isSharedTv.setText("已关闭共享");
                parkingAuditHolder.isSharedTv.setTextColor(resources.getColor(R.color.text_color_red));
            }


            //车位地址
            if (1 == sharedParking.getParkingPositionType()) {
                // Position type 1 joins garage name, building and parking number; other types join
                // the ground label and the number, with no circle_dot separator in either case.
                parkingAuditHolder.parkingLotTv.setText(StringUtils.join(sharedParking.getGarageName(), StringUtils.toStringSafe(sharedParking.getGarageBulids()), sharedParking.getParkingNumber()));
            } else {
                parkingAuditHolder.parkingLotTv.setText(StringUtils.join(AppGlobals.getString2(R.string.ground), sharedParking.getParkingNumber()));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerview_item_shared_parking_place, viewGroup, false);
        return new ParkingPlacesHolder(inflate);
    }


    /**
     * Replaces all rows and redraws the whole list; later adds or removes on the given list do not
     * reach the adapter.
     */
    public void refreshData(List<SharedParking> data) {
        this.mData.clear();
        this.mData.addAll(data);
        this.notifyDataSetChanged();
    }


    /**
     * 更新数据
     *
     * @param entity 数据
     */
    public void updateData(int position, SharedParking entity) {
        // Swaps one element and redraws that row; positions at or past the end are ignored, e.g.
        // with 2 items position 2 does nothing.
        if (this.mData.size() > 0 && this.mData.size() > position) {
            this.mData.remove(position);
            this.mData.add(position, entity);
            this.notifyItemChanged(position);
        }
    }

    /**
     * Holds the row's views, looked up once when the layout is inflated so each bind only sets
     * values.
     */
    class ParkingPlacesHolder extends RecyclerView.ViewHolder {
        private TextView parkingLotTv;
        private TextView isSharedTv;
        private TextView statusTv;

        ParkingPlacesHolder(View itemView) {
            super(itemView);
            //车位地址
            parkingLotTv = itemView.findViewById(R.id.parking_lot_tv);
            //是否已共享
            isSharedTv = itemView.findViewById(R.id.is_shared_tv);
            // 状态
            statusTv = itemView.findViewById(R.id.status_tv);
        }
    }

    /**
     * 设置item监听
     *
     * @param mOnSwipeListener 监听
     */
    public void setOnSwipeListener(OnSwipeListener<SharedParking> mOnSwipeListener) {
        // Stores the listener the click handlers read; with null, clicks do nothing.
        this.mOnSwipeListener = mOnSwipeListener;
    }

}
