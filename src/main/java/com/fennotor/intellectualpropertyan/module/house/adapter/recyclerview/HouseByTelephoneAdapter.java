/*
 * Shows House records in a RecyclerView, labeling each row with building, unit and room codes and
 * the owner type name. refreshData replaces the list and addData appends to it. updateData and
 * delData change a single row, and each of these calls is followed by the matching notify call. A
 * tap anywhere on the row passes the House and its bound position to the OnSwipeListener, if one
 * is set. No delete control is wired in this adapter.
 */
package com.fennotor.intellectualpropertyan.module.house.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HouseByTelephoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set to an empty list by the only constructor, so getItemCount and the data methods can use
     * it right away.
     */
    private List<House> mData;

    private OnSwipeListener<House> mOnSwipeListener;

    public void setOnSwipeListener(OnSwipeListener<House> onSwipeListener) {
        mOnSwipeListener = onSwipeListener;
    }

    public void addData(List<House> houseList) {
        mData.addAll(houseList);
        // The insert starts at the old size: 3 rows plus 4 new gives size 7, so positions 3 to 6
        // are reported as inserted.
        notifyItemRangeInserted(mData.size() - houseList.size(), houseList.size());
    }

    public void refreshData(List<House> houseList) {
        mData.clear();
        mData.addAll(houseList);
        notifyDataSetChanged();
    }

    public void updateData(int pos, House house) {
        // Ignored when pos is at or beyond the size; otherwise the row is swapped in place and
        // rebound alone.
        if (mData.size() > pos) {
            mData.remove(pos);
            mData.add(pos, house);
            notifyItemChanged(pos);
        }
    }

    public HouseByTelephoneAdapter() {
        // With no initializer the field is null here, so the list is always created.
        if (null == mData) {
            mData = new ArrayList<>();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        final House house = mData.get(position);
        if (null != house) {
            House2Holder holder = (House2Holder) viewHolder;
            // The listener keeps the position from bind time, so rows shifted by delData must be
            // rebound to report correct positions.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnSwipeListener) {
                        mOnSwipeListener.onClickItem(house, position);
                    }
                }
            });
            holder.buildingCodeTv.setText(StringUtils.join(house.getBuildingCode(),AppGlobals.getString2(R.string.unit_building)));
            holder.unitCodeTv.setText(StringUtils.join(house.getBuildingUnitCode(),AppGlobals.getString2(R.string.unit_unit)));
            holder.houseCodeTv.setText(StringUtils.join(house.getCode(),AppGlobals.getString2(R.string.unit_room)));
            // The owner type name goes through toStringSafe, unlike the code fields, which are
            // passed to join as they are.
            holder.identityTypeTv.setText(StringUtils.toStringSafe(house.getPropertyOwnerTypeName()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_house_by_telephone, viewGroup, false);
        return new House2Holder(view);
    }

    public void delData(int pos) {
        if (mData.size() > pos) {
            mData.remove(pos);
            notifyItemRemoved(pos);
            // Rebinds from pos onward so that shifted rows pick up their new positions in the
            // click listener.
            notifyItemRangeChanged(pos, mData.size());
        }
    }

    /**
     * Holds the four label views found once when the row is inflated.
     */
    public class House2Holder extends RecyclerView.ViewHolder {
        private TextView buildingCodeTv;

        private TextView unitCodeTv;
        private TextView houseCodeTv;
        private TextView identityTypeTv;

        House2Holder(@NonNull View itemView) {
            super(itemView);
            buildingCodeTv = itemView.findViewById(R.id.building_code_tv);
            unitCodeTv = itemView.findViewById(R.id.unit_code_tv);
            houseCodeTv = itemView.findViewById(R.id.house_code_tv);
            identityTypeTv = itemView.findViewById(R.id.identity_type_tv);
        }

    }
}
