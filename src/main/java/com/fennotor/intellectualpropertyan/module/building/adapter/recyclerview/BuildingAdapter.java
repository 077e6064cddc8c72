/*
 * Keeps an in-memory list of Building entries and binds each one to a swipe-menu row showing its
 * code, unit count and household count. Callers change the list only through refreshData, addData,
 * delData and updateData. Each of these pairs the list edit with the matching RecyclerView
 * notification, so rows and data stay aligned. Taps on a row body or its delete button go, with
 * the item and its bound position, to the single listener set through setOnSwipeListener. With no
 * listener set, a delete tap only closes the swipe menu.
 */
package com.fennotor.intellectualpropertyan.module.building.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvabex.widgets.SwipeMenuLayout;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BuildingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created once in the constructor and afterwards only cleared or edited in place, never
     * replaced. Incoming lists are therefore copied into it with addAll, and the adapter keeps no
     * reference to the caller's list.
     */
    private List<Building> mData;

    private OnSwipeListener<Building> mOnSwipeListener;

    public BuildingAdapter() {
        if (this.mData == null) {
            this.mData = new ArrayList<>();
        }
    }

    /**
     * 刷新buildingList
     *
     * @param buildingList 新数据
     */
    public void refreshData(List<Building> buildingList) {

        this.mData.clear();
        // buildingList must not be null, since addAll would throw on it after the list has already
        // been cleared.
        this.mData.addAll(buildingList);
        notifyDataSetChanged();
    }

    /**
     * 添加buildingList
     *
     * @param buildingList 新数据
     */
    public void addData(List<Building> buildingList) {

        this.mData.addAll(buildingList);
        // The new rows start at the old size. With 10 rows and 5 added, the size becomes 15 and
        // the inserted range is indices 10 to 14.
        notifyItemRangeInserted(this.mData.size() - buildingList.size(), buildingList.size());
    }

    /**
     * 删除building
     *
     * @param position 位置
     */
    public void delData(int position) {
        // A position at or past the end is ignored instead of throwing.
        if (mData.size() > position) {
            this.mData.remove(position);
            notifyItemRemoved(position);
            // Rebinds the rows from position onward so each click listener captures its row's new
            // index. Without it, taps below the deleted row would report their old position, one
            // too high.
            notifyItemRangeChanged(position, this.mData.size());
        }
    }

    /**
     * 更新building
     *
     * @param position 位置
     * @param building 数据
     */
    public void updateData(int position, Building building) {
        if (mData.size() > position) {
            // Removing and re-inserting at the same index replaces the entry without shifting its
            // neighbours, so only that row is rebound.
            this.mData.remove(position);
            this.mData.add(position, building);
            notifyItemChanged(position);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerview_item_building, viewGroup, false);
        return new BuildingHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        Building building = this.mData.get(position);

        // A null entry skips all of the binding below.
        if (building != null) {
            BuildingHolder buildingHolder = (BuildingHolder) viewHolder;
            // Listeners are set again on every bind because a recycled holder must capture the
            // building and position it now shows.
            buildingHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //删除
                    if (mOnSwipeListener != null) {
                        // After the listener runs, the row root is cast to SwipeMenuLayout and
                        // closed. This happens even with no listener set, so the item layout's
                        // root must be that type.
                        mOnSwipeListener.onDel(building, position);
                    }
                    ((SwipeMenuLayout) viewHolder.itemView).quickClose();
                }
            });

            buildingHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {
                        //修改
                        mOnSwipeListener.onClickItem(building, position);
                    }
                }
            });


            buildingHolder.buildingCodeTv.setText(StringUtils.join(building.getCode(), AppGlobals.getString2(R.string.unit_building)));

            // Each count is joined with its unit label when StringUtils.isValid accepts it.
            // Otherwise it is set to empty text, so a recycled row does not keep the count of a
            // previous building.
            String unitCount = building.getUnitCount();
            if (StringUtils.isValid(unitCount)) {
                buildingHolder.unitCountTv.setText(StringUtils.join(unitCount, AppGlobals.getString2(R.string.unit_unit)));
            } else {
                buildingHolder.unitCountTv.setText("");
            }

            String householdCount = building.getHouseholdCount();
            if (StringUtils.isValid(householdCount)) {
                buildingHolder.houseCountTv.setText(StringUtils.join(householdCount, AppGlobals.getString2(R.string.unit_room)));
            } else {
                buildingHolder.houseCountTv.setText("");
            }

        }
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    public void setOnSwipeListener(OnSwipeListener<Building> onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }

    /**
     * Looks up the row's views once when the holder is created, so binding does not repeat
     * findViewById.
     */
    public class BuildingHolder extends RecyclerView.ViewHolder {
        private TextView buildingCodeTv;
        private TextView unitCountTv;
        private TextView houseCountTv;
        private Button deleteBtn;
        private RelativeLayout container;

        BuildingHolder(View view) {
            super(view);
            buildingCodeTv = view.findViewById(R.id.building_code_tv);
            unitCountTv = view.findViewById(R.id.unit_count_tv);
            houseCountTv = view.findViewById(R.id.house_count_tv);
            deleteBtn = view.findViewById(R.id.delete_btn);
            container = view.findViewById(R.id.container);
        }
    }

}
