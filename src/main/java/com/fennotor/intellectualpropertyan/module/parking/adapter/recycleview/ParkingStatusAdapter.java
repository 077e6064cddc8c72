/*
 * Lists parking-status options as text chips in a RecyclerView. Callers fill the single backing
 * list through refreshData or addData. onBindViewHolder styles each chip from its Key's selected
 * flag. Taps go to the OnSwipeListener with the Key and its position. Nothing in this adapter
 * changes a Key's selection, so the caller must update the flags and refresh before the chips
 * change look.
 */
package com.fennotor.intellectualpropertyan.module.parking.adapter.recycleview;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.model.Key;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.ArrayList;
import java.util.List;

public class ParkingStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Key> mData;
    private OnSwipeListener<Key> mOnSwipeListener;

    /**
     * Creates the only backing list; refreshData and addData change this instance in place.
     */
    public ParkingStatusAdapter() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    public void addData(List<Key> data) {
        mData.addAll(data);
        // The start index is the new size minus the added count. For example, 4 keys plus 2 gives
        // start 4 and count 2.
        notifyItemRangeInserted(mData.size() - data.size(), data.size());
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int postion) {
        Key key = mData.get(postion);

        // For a null key, the recycled chip keeps its previous text, style and click listener.
        if (key != null) {
            ParkingStatusHolder parkingStatusHolder = (ParkingStatusHolder) holder;
            //点击事件
            parkingStatusHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {
                        // The Key is read from mData when the tap happens, at the position
                        // captured when the row was bound.
                        mOnSwipeListener.onClickItem(mData.get(postion), postion);
                    }
                }
            });


            parkingStatusHolder.nameTv.setText(key.getName());

            // Both branches set the text color and the background, so a recycled chip never keeps
            // the style of its previous Key.
            if (key.isSelected()) {
                int grey = AppGlobals.getContext().getResources().getColor(R.color.white);
                parkingStatusHolder.nameTv.setTextColor(grey);
                parkingStatusHolder.nameTv.setBackgroundResource(R.drawable.shape_corners_jadegreen_20dp);
            } else {
                int greenishBlue = AppGlobals.getContext().getResources().getColor(R.color.text_grey_1);
                parkingStatusHolder.nameTv.setTextColor(greenishBlue);
                parkingStatusHolder.nameTv.setBackgroundResource(R.drawable.shape_corners_white_20dp);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses this one layout, so the cast to ParkingStatusHolder in onBindViewHolder
        // holds.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_selector_2, parent, false);
        return new ParkingStatusHolder(inflate);
    }

    /*
   item数据更新操作
    */
    public void refreshData(List<Key> data) {
        // Replaces every Key and rebinds all chips, so new selected flags take effect.
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnSwipeListener(OnSwipeListener<Key> onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }


    class ParkingStatusHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;

        ParkingStatusHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
        }
    }
}
