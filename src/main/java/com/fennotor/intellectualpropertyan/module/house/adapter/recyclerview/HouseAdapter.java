/*
 * Shows House records in a RecyclerView whose rows have a delete button and close a
 * SwipeMenuLayout after that button is tapped. Callers fill mData with refreshData or addData and
 * change single rows with updateData and delData. Each change is followed by the matching notify
 * call, so the view stays in step with mData. Taps on the row container and on the delete button
 * go to the OnSwipeListener, if set, with the bound House and its position. The type given to the
 * constructor picks how the room code label is built.
 */
package com.fennotor.intellectualpropertyan.module.house.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvabex.widgets.SwipeMenuLayout;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fixed at construction: 1 shows building, unit and room codes, and any other value shows the
     * room code alone.
     */
    private int mType;

    public HouseAdapter(int type){
        // mData has no initializer, so it is still null here and this check always creates the
        // list.
        if (null == mData) {
            mData = new ArrayList<>();
        }
        mType = type;
    }

    private List<House> mData;

    private OnSwipeListener<House> mOnSwipeListener;

    public void setOnSwipeListener(OnSwipeListener<House> onSwipeListener) {
        mOnSwipeListener = onSwipeListener;
    }

    public void addData(List<House> houseList) {
        mData.addAll(houseList);
        // The insert range starts at the old size: 10 rows plus 5 new gives size 15, so items 10
        // to 14 are reported as inserted.
        notifyItemRangeInserted(mData.size() - houseList.size(), houseList.size());
    }

    public void refreshData(List<House> houseList) {
        mData.clear();
        mData.addAll(houseList);
        notifyDataSetChanged();
    }


    /**
     * Replaces a row only when pos is below the current size, then rebinds just that item.
     */
    public void updateData(int pos, House house) {
        if (mData.size() > pos) {
            mData.remove(pos);
            mData.add(pos, house);
            notifyItemChanged(pos);
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // The click listeners capture the position at bind time; the range-changed notify in
        // delData makes later rows rebind so their captured positions follow the shift.
        final House house = mData.get(position);
        if (null != house) {
            HouseHolder holder = (HouseHolder) viewHolder;
            if(mType==1){
                // Joins building code, building unit, unit code, unit label, room code and room
                // label in that order.
                holder.codeTv.setText(StringUtils.join(house.getBuildingCode(),AppGlobals.getString2(R.string.unit_building),
                        house.getBuildingUnitCode(),AppGlobals.getString2(R.string.unit_unit),
                        house.getCode(),AppGlobals.getString2(R.string.unit_room)));
            }else{
                holder.codeTv.setText(StringUtils.join(house.getCode(),AppGlobals.getString2(R.string.unit_room)));
            }

            // The int counts are turned into text by appending an empty string before joining.
            holder.authenticationTv.setText(StringUtils.join(AppGlobals.getString2(R.string.authentication),
                    house.getRegisteredPropertyOwnerNum()+"",AppGlobals.getString2(R.string.unit_person)));

            holder.inhabitantCountTv.setText(StringUtils.join(AppGlobals.getString2(R.string.registered),
                    house.getPropertyOwnerNum()+"",AppGlobals.getString2(R.string.unit_person)));
            holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnSwipeListener) {
                        mOnSwipeListener.onDel(house, position);
                    }
                    // The cast assumes the inflated row root is a SwipeMenuLayout; it closes the
                    // menu after the listener has run.
                    SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) viewHolder.itemView;
                    swipeMenuLayout.quickClose();
                }
            });
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnSwipeListener) {
                        mOnSwipeListener.onClickItem(house, position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_house, viewGroup, false);
        return new HouseHolder(view);
    }

    public void delData(int pos) {
        if (mData.size() > pos) {
            mData.remove(pos);
            notifyItemRemoved(pos);
            // Rebinds rows from pos onward so their captured positions update; removing row 2 of 6
            // leaves 5 rows and rebinds position 2 and the rows after it.
            notifyItemRangeChanged(pos, mData.size());
        }
    }


    /**
     * Caches the row's views once per inflated item so binding does not repeat the findViewById
     * lookups.
     */
    public class HouseHolder extends RecyclerView.ViewHolder {
        private TextView codeTv;
        private TextView inhabitantCountTv;
        private TextView authenticationTv;
        private Button deleteBtn;
        private RelativeLayout container;

        HouseHolder(@NonNull View itemView) {
            super(itemView);
            codeTv = itemView.findViewById(R.id.code_tv);
            inhabitantCountTv = itemView.findViewById(R.id.inhabitant_count_tv);
            authenticationTv = itemView.findViewById(R.id.authentication_tv);
            deleteBtn = itemView.findViewById(R.id.delete_btn);
            container = itemView.findViewById(R.id.container);
        }
    }
}
