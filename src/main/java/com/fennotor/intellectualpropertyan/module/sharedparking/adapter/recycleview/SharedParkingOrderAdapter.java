/*
 * Feeds a RecyclerView with shared parking orders, each row showing the plate number, the order
 * kind, the creation time and the parking address. The plate gets a circle_dot inserted through
 * StringUtils.insertAt at index 2, the kind comes from getOrderRentType, and the time is formatted
 * as yyyy-MM-dd HH:mm:ss. The address is not a plain field: getParkingSharingInfo returns a JSON
 * string that Gson turns into a SharedParkingBo, whose nested SharedParking supplies the
 * community, garage or ground label, building and parking number. mData changes only through
 * addData, refreshData and updateData with the matching notify calls.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.adapter.recycleview;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.SharedParking;
import com.fennotor.intellectualpropertyan.bean.SharedParkingOrder;
import com.fennotor.intellectualpropertyan.bean.model.SharedParkingBo;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SharedParkingOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every method; it is never reassigned, so incoming lists are copied into it.
     */
    private List<SharedParkingOrder> mData;

    private OnSwipeListener<SharedParkingOrder> mOnSwipeListener;
    private Calendar calendar = Calendar.getInstance();
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public SharedParkingOrderAdapter() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    /**
     * Appends and notifies the new range, e.g. 6 rows plus 2 new ones gives a start of 8 - 2 = 6
     * and a count of 2; the parameter shadows the field.
     */
    public void addData(List<SharedParkingOrder> mData) {
        this.mData.addAll(mData);
        this.notifyItemRangeInserted(this.mData.size() - mData.size(), mData.size());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        SharedParkingOrderHolder sharedParkingOrderHolder = (SharedParkingOrderHolder) holder;
        //设置item监听
        sharedParkingOrderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    // The listener is read at click time, so it may be set after rows are bound.
                    mOnSwipeListener.onClickItem(mData.get(position), position);
                }
            }
        });

        SharedParkingOrder sharedParkingOrder = mData.get(position);
        if (sharedParkingOrder != null) {

            //车牌号
            sharedParkingOrderHolder.licenseTagTv.setText(StringUtils.insertAt(sharedParkingOrder.getPlateNumber(), AppGlobals.getString2(R.string.circle_dot), 2));

            // Rent type 1 shows appointment_carport; every other value shows monthly_rent_carport.
            if (sharedParkingOrder.getOrderRentType() == 1) { // 预约车位
                sharedParkingOrderHolder.orderTypeTv.setText(AppGlobals.getString2(R.string.appointment_carport));
            } else { // 月租车位
                sharedParkingOrderHolder.orderTypeTv.setText(AppGlobals.getString2(R.string.monthly_rent_carport));
            }

            //创建时间
            calendar.setTimeInMillis(sharedParkingOrder.getCreatedTime());
            // The creation time goes through the shared calendar and formatter, in the default
            // time zone.
            sharedParkingOrderHolder.timeTv.setText(simpleDateFormat.format(calendar.getTime()));

            //车位地址
            try {
                // The address comes from a JSON string. A malformed string, a null parse result or
                // a missing nested record throws; the exception is caught and printed, and the
                // address view keeps its previous text.
                String parkingSharingInfo = sharedParkingOrder.getParkingSharingInfo();

                // A new Gson with default settings is built on each bind.
                GsonBuilder gsonBuilder = new GsonBuilder();
                SharedParkingBo sharedParkingBo = gsonBuilder.create().fromJson(parkingSharingInfo, SharedParkingBo.class);

                SharedParking sharedParking = sharedParkingBo.getParkingSharing();
                // Position type 1 joins community, garage name, building and parking number; other
                // types join community, the ground label and the number.
                if (1 == Integer.valueOf(sharedParking.getParkingPositionType())) {
                    sharedParkingOrderHolder.parkingLotAddressTv.setText(StringUtils.join(sharedParking.getCommunityName(), sharedParking.getGarageName(), StringUtils.toStringSafe(sharedParking.getGarageBulids()), sharedParking.getParkingNumber()));
                } else {
                    sharedParkingOrderHolder.parkingLotAddressTv.setText(StringUtils.join(sharedParking.getCommunityName(), AppGlobals.getString2(R.string.ground), sharedParking.getParkingNumber()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerview_item_shared_parking_order, viewGroup, false);
        return new SharedParkingOrderHolder(inflate);
    }


    /**
     * Replaces all rows and redraws the whole list; later adds or removes on the given list do not
     * reach the adapter.
     */
    public void refreshData(List<SharedParkingOrder> data) {
        this.mData.clear();
        this.mData.addAll(data);
        this.notifyDataSetChanged();
    }


    /**
     * 更新数据
     *
     * @param entity 数据
     */
    public void updateData(int position, SharedParkingOrder entity) {
        // Swaps one element and redraws that row; positions at or past the end are ignored, e.g.
        // with 5 items position 5 does nothing.
        if (this.mData.size() > 0 && this.mData.size() > position) {
            this.mData.remove(position);
            this.mData.add(position, entity);
            this.notifyItemChanged(position);
        }
    }

    /**
     * Holds the address, order type, plate and time views, looked up once per inflated layout.
     */
    class SharedParkingOrderHolder extends RecyclerView.ViewHolder {
        private TextView parkingLotAddressTv;
        private TextView orderTypeTv;
        private TextView licenseTagTv;
        private TextView timeTv;

        SharedParkingOrderHolder(View itemView) {
            super(itemView);
            //车位地址
            parkingLotAddressTv = itemView.findViewById(R.id.parking_lot_address_tv);
            //订单类型
            orderTypeTv = itemView.findViewById(R.id.order_type_tv);
            //车牌号
            licenseTagTv = itemView.findViewById(R.id.license_tag_tv);
            //时间
            timeTv = itemView.findViewById(R.id.time_tv);
        }
    }

    /**
     * 设置item监听
     *
     * @param mOnSwipeListener 监听
     */
    public void setOnSwipeListener(OnSwipeListener<SharedParkingOrder> mOnSwipeListener) {
        // Stores the listener the click handlers read; with null, clicks do nothing.
        this.mOnSwipeListener = mOnSwipeListener;
    }

}
