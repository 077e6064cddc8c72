/*
 * Shows vehicle types as a multiple-choice list, with a check icon on each selected Key. Taps go
 * to the OnSwipeListener with the Key and its position. The caller can then call updateUI with
 * that position to flip the Key's flag and redraw. getData returns the live backing list, so the
 * caller reads the selections straight from the Keys.
 */
package com.fennotor.intellectualpropertyan.module.parking.adapter.recycleview;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.model.Key;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;

import java.util.ArrayList;
import java.util.List;

public class VehicleTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Key> mData;
    private OnSwipeListener<Key> mOnSwipeListener;

    /**
     * Creates the only backing list. getData hands out this same instance.
     */
    public VehicleTypeAdapter() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
    }

    public void addData(List<Key> data) {
        mData.addAll(data);
        // The start index is the new size minus the added count. For example, 3 keys plus 2 gives
        // start 3 and count 2.
        notifyItemRangeInserted(mData.size() - data.size(), data.size());
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        Key key = mData.get(position);
        if (key != null) {
            //点击事件
            holder.itemView.setOnClickListener(view -> {
                if (mOnSwipeListener != null) {
                    // Passes the Key object bound to this row, not a fresh lookup in mData.
                    mOnSwipeListener.onClickItem(key, position);
                }
            });

            KeyHolder keyHolder = (KeyHolder) holder;
            keyHolder.textTv.setText(key.getName());

            // The icon is set in both branches, because a recycled row may still show the icon
            // from an earlier Key.
            if (key.isSelected()) {
                keyHolder.isSelectedIv.setVisibility(View.VISIBLE);
            } else {
                keyHolder.isSelectedIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_multiple_choice, parent, false);
        return new KeyHolder(inflate);
    }

    public void refreshData(List<Key> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnSwipeListener(OnSwipeListener<Key> onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }

    public void updateUI(int postion) {
        // Flips the selected flag of the Key at that position; a position at or past the size is
        // ignored.
        if (mData.size() > postion) {
            mData.get(postion).setSelected(!mData.get(postion).isSelected());
            // Rebinds every row, not only the changed one.
            notifyDataSetChanged();
        }
    }

    public List<Key> getData() {
        // Returns the backing list itself. Changes made through it reach the adapter without any
        // notify call.
        return mData;
    }


    /**
     * Looks up the check icon and label once per inflated row.
     */
    class KeyHolder extends RecyclerView.ViewHolder {
        private ImageView isSelectedIv;
        private TextView textTv;

        KeyHolder(View itemView) {
            super(itemView);
            isSelectedIv = itemView.findViewById(R.id.is_selected_iv);
            textTv = itemView.findViewById(R.id.text_tv);
        }
    }
}
