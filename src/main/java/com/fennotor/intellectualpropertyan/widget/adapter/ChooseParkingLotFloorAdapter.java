/*
 * Shows parking-lot floors in a RecyclerView, one text row per floor. A floor whose selected flag
 * is set gets a fixed hex text color; every other floor gets the white color resource. refreshData
 * replaces the whole list and redraws it. A tap passes the floor and its position to the listener
 * from setOnSwipeListener, and the caller then changes the selected flags and refreshes.
 */
package com.fennotor.intellectualpropertyan.widget.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Floor;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.ArrayList;
import java.util.List;

public class ChooseParkingLotFloorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list; entries are copied in by refreshData.
     */
    private List<Floor> mData = null;
    private OnSwipeListener<Floor> mOnSwipeListener;

    /**
     * The list starts empty, so no rows show before refreshData is called.
     */
    public ChooseParkingLotFloorAdapter() {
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
        // A null entry skips binding, so the recycled row keeps its previous text, color and click
        // handler.
        final Floor floor = mData.get(postion);

        // 设置数据
        if (floor != null) {
            // The listener is read at tap time, so taps are ignored while it is null.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onClickItem(floor, postion);
                    }
                }
            });

            // The cast holds because onCreateViewHolder only creates FloorHolder.
            FloorHolder floorHolder = (FloorHolder) holder;
            floorHolder.foolerTv.setText(floor.getName());

            // Both branches set a color, so a recycled row never keeps the selected color of an
            // earlier floor.
            if (floor.isSelected()) {
                floorHolder.foolerTv.setTextColor(Color.parseColor("#91FFCF"));
            } else {
                floorHolder.foolerTv.setTextColor(AppGlobals.getContext().getResources().getColor(R.color.white));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_parking_lot_floor_choose,parent, false);
        return new FloorHolder(itemView);
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<Floor> datas) {
        // Clearing before adding keeps the list equal to datas, in the same order; a null datas
        // makes addAll throw.
        mData.clear();
        mData.addAll(datas);
        // This redraws every visible row, which is how changed selection colors reach the screen.
        notifyDataSetChanged();
    }

    /**
     * Holds the single text view, found once for each inflated row.
     */
    class FloorHolder extends RecyclerView.ViewHolder {
        private TextView foolerTv;

        FloorHolder(View itemView) {
            super(itemView);
            foolerTv = itemView.findViewById(R.id.fooler_tv);
        }
    }


    public void setOnSwipeListener(OnSwipeListener<Floor> onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }
}
