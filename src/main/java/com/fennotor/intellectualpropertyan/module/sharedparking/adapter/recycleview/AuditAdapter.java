/*
 * Feeds a RecyclerView with audit rows for shared parking entries, each showing a result icon, the
 * creation time, the plate number, the contact name and the parking address. The list mData is
 * created once in the constructor and then changed only by addData (append), refreshData (replace
 * all) and updateData (replace one), each followed by the matching RecyclerView notify call so
 * bound rows follow the list. onCreateViewHolder inflates the row layout into a ParkingAuditHolder
 * that onBindViewHolder fills, and row clicks go to the listener given to setOnSwipeListener.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.adapter.recycleview;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class AuditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list read by every method; it is never reassigned, so the elements of incoming lists
     * are copied into it rather than the lists being kept.
     */
    private List<SharedParking> mData;

    private OnSwipeListener<SharedParking> mOnSwipeListener;
    /**
     * One Calendar and one formatter are reused for every bind instead of being built per row, and
     * times show in the device's default time zone.
     */
    private Calendar calendar = Calendar.getInstance();
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * mData has no initialiser, so this check always creates the empty list.
     */
    public AuditAdapter() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    /**
     * Appends a page and notifies only the new range, whose start is worked out after addAll: with
     * 10 rows and 5 new items, the size becomes 15 and the range starts at 15 - 5 = 10 with count
     * 5. The parameter shadows the field, so this.mData is the backing list and mData is the page.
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
        ParkingAuditHolder parkingAuditHolder = (ParkingAuditHolder) holder;
        //设置item监听
        parkingAuditHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so a listener set after binding
                // still receives clicks.
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onClickItem(mData.get(position), position);
                }
            }
        });

        SharedParking sharedParking = mData.get(position);
        if (sharedParking != null) {

            int status = sharedParking.getStatus();
            // 审核状态：0时不显示结果，1为同意，其他为驳回
            if (status != 0) {
                // Visibility is set in every branch because a recycled row may still show the
                // previous item's icon.
                parkingAuditHolder.resultIv.setVisibility(View.VISIBLE);
                Resources resources = AppGlobals.getContext().getResources();
                if (status == 1) {// 审核通过
                    parkingAuditHolder.resultIv.setImageDrawable(resources.getDrawable(R.mipmap.img_agreed));// 同意
                } else {// 已驳回
                    parkingAuditHolder.resultIv.setImageDrawable(resources.getDrawable(R.mipmap.img_rejected));// 已驳回
                }
            } else {
                parkingAuditHolder.resultIv.setVisibility(View.GONE);
            }


            Long createdTime = sharedParking.getCreatedTime();
            // Only positive timestamps are formatted, as yyyy-MM-dd HH:mm:ss.
            if (createdTime != null && createdTime > 0) {
                calendar.setTimeInMillis(createdTime);
                parkingAuditHolder.createdTimeTv.setText(simpleDateFormat.format(calendar.getTime()));
            }
            //车牌号
            parkingAuditHolder.licenseTagTv.setText(StringUtils.toStringSafe(sharedParking.getPlateNumber()));
            //联系人
            parkingAuditHolder.linkmanTv.setText(StringUtils.toStringSafe(sharedParking.getUserName()));
            //车位地址
            if (1 == sharedParking.getParkingPositionType()) {
                // Position type 1 builds the address from garage name, building, a circle_dot
                // separator and parking number; any other type uses the ground label, the
                // separator and the number.
                parkingAuditHolder.parkingLotAddressTv.setText(StringUtils.join(sharedParking.getGarageName(), StringUtils.toStringSafe(sharedParking.getGarageBulids()), AppGlobals.getString2(R.string.circle_dot), sharedParking.getParkingNumber()));
            } else {
                parkingAuditHolder.parkingLotAddressTv.setText(StringUtils.join(AppGlobals.getString2(R.string.ground), AppGlobals.getString2(R.string.circle_dot), sharedParking.getParkingNumber()));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerview_item_shared_parking_audit, viewGroup, false);
        return new ParkingAuditHolder(inflate);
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
        // Swaps one element in place and redraws just that row; positions at or past the end are
        // ignored, e.g. with 3 items position 3 does nothing.
        if (this.mData.size() > 0 && this.mData.size() > position) {
            this.mData.remove(position);
            this.mData.add(position, entity);
            this.notifyItemChanged(position);
        }
    }

    class ParkingAuditHolder extends RecyclerView.ViewHolder {
        private TextView parkingLotAddressTv;
        private TextView linkmanTv;
        private TextView licenseTagTv;
        private TextView createdTimeTv;
        private ImageView resultIv;

        ParkingAuditHolder(View itemView) {
            super(itemView);
            //车位地址
            parkingLotAddressTv = itemView.findViewById(R.id.parking_lot_address_tv);
            //联系人
            linkmanTv = itemView.findViewById(R.id.linkman_tv);
            //车牌号
            licenseTagTv = itemView.findViewById(R.id.license_tag_tv);
            //申请时间
            createdTimeTv = itemView.findViewById(R.id.created_time_tv);

            resultIv = itemView.findViewById(R.id.result_iv);
        }
    }

    /**
     * 设置item监听
     *
     * @param mOnSwipeListener 监听
     */
    public void setOnSwipeListener(OnSwipeListener<SharedParking> mOnSwipeListener) {
        // Stores the listener that every row's click handler reads; with null, clicks do nothing.
        this.mOnSwipeListener = mOnSwipeListener;
    }

}
