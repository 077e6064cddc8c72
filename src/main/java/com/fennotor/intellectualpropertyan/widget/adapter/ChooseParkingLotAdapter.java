/*
 * Shows parking garages in a RecyclerView, one row per entry, with the garage name and a marker
 * icon that shows only while the garage's selected flag is set. Callers fill the rows through
 * refreshData, which replaces the whole content and redraws it. Tapping a row passes that garage
 * and its position to the listener given to setOnSwipeListener. Selection lives in the
 * ParkingGarage objects, so the icons change only when those flags change and the rows are bound
 * again.
 */
package com.fennotor.intellectualpropertyan.widget.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.ParkingGarage;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseParkingLotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list; refreshData copies entries into it rather than keeping the
     * caller's list.
     */
    private List<ParkingGarage> mData = null;
    /**
     * This listener is optional; while it is null, row taps do nothing.
     */
    private OnSwipeListener<ParkingGarage> mOnSwipeListener;

    /**
     * The list starts empty, so getItemCount returns 0 until the first refreshData.
     */
    public ChooseParkingLotAdapter() {
        if (null == mData) {
            mData = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int postion) {
        // A null entry skips all binding, so that row keeps whatever its view holder showed last.
        final ParkingGarage parkingGarage = mData.get(postion);

        // 设置数据
        if (parkingGarage != null) {
            // The listener field is read when the tap happens, so a listener set after binding
            // still gets taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onClickItem(parkingGarage, postion);
                    }
                }
            });

            // The cast holds because onCreateViewHolder only ever creates ParkingGarageHolder.
            ParkingGarageHolder parkingGarageHolder = (ParkingGarageHolder) holder;
            parkingGarageHolder.parkingLotNameTv.setText(StringUtils.toStringSafe(parkingGarage.getName()));

            if (parkingGarage.isSelected()) {
                parkingGarageHolder.icIv.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so an unselected row leaves no space for the icon.
                parkingGarageHolder.icIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_parking_lot_choose,parent, false);
        return new ParkingGarageHolder(itemView);
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<ParkingGarage> datas) {
        // Clearing first makes the list match datas exactly, in the same order; a null datas makes
        // addAll throw.
        mData.clear();
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Looks up the name text and the selection icon once for each inflated row, so binding does
     * not search the view tree again.
     */
    class ParkingGarageHolder extends RecyclerView.ViewHolder {
        private TextView parkingLotNameTv;
        private ImageView icIv;

        ParkingGarageHolder(View itemView) {
            super(itemView);
            parkingLotNameTv = itemView.findViewById(R.id.parking_lot_name_tv);
            icIv = itemView.findViewById(R.id.ic_iv);
        }
    }

    public void setOnSwipeListener(OnSwipeListener<ParkingGarage> onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }
}
