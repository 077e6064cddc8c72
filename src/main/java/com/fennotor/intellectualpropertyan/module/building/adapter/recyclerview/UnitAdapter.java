/*
 * Binds an owned list of BuildingUnit entries to swipe-menu rows, each showing the unit's code and
 * total floor count. List edits go through refreshData, addData, delData and updateData, and each
 * is paired with the RecyclerView notification that keeps rows aligned with data. Row-body taps
 * and delete taps are forwarded, with the unit and its bound position, to the one listener set
 * through setOnSwipeListener.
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
import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created in the constructor and only edited in place afterwards. Incoming lists are copied in
     * with addAll and must not be null.
     */
    private List<BuildingUnit> mData;
    private OnSwipeListener<BuildingUnit> mOnSwipeListener;

    public UnitAdapter() {

        if (this.mData == null) {
            this.mData = new ArrayList<>();
        }
    }

    public void refreshData(List<BuildingUnit> unitList) {

        this.mData.clear();
        this.mData.addAll(unitList);
        notifyDataSetChanged();
    }

    public void addData(List<BuildingUnit> unitList) {

        this.mData.addAll(unitList);
        // The inserted range begins at the size before the append. For example, 3 existing units
        // plus 4 new ones give a size of 7 and a start index of 3.
        notifyItemRangeInserted(this.mData.size() - unitList.size(), unitList.size());
    }

    /**
     * 删除单元
     *
     * @param position 位置
     */
    public void delData(int position) {
        // Out-of-range positions are skipped without error.
        if (mData.size() > position) {
            this.mData.remove(position);
            notifyItemRemoved(position);
            // Rebinds every row from position onward to refresh the positions their click
            // listeners captured, which have all shifted down by one.
            notifyItemRangeChanged(position, this.mData.size());
        }
    }

    /**
     * 更新单元
     *
     * @param position 位置
     * @param unit     数据
     */
    public void updateData(int position, BuildingUnit unit) {
        if (mData.size() > position) {
            // Remove-then-add at one index swaps the entry without moving neighbours, so only that
            // row needs rebinding.
            this.mData.remove(position);
            this.mData.add(position, unit);
            notifyItemChanged(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.recyclerview_item_unit, viewGroup, false);
        return new UnitHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        BuildingUnit buildingUnit = this.mData.get(position);

        // Null entries are left unbound.
        if (buildingUnit != null) {

            UnitHolder unitHolder = (UnitHolder) viewHolder;

            unitHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //删除
                    if (mOnSwipeListener != null) {
                        // The unit is reported first. Then the swipe menu is closed by casting the
                        // row root to SwipeMenuLayout, so the unit item layout must use that type
                        // as its root.
                        mOnSwipeListener.onDel(buildingUnit, position);
                    }
                    ((SwipeMenuLayout) viewHolder.itemView).quickClose();
                }
            });

            unitHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {
                        // A tap on the row body reports the same unit and bound position as an
                        // item click.
                        mOnSwipeListener.onClickItem(buildingUnit, position);
                    }
                }
            });


            unitHolder.unitCodeTv.setText(StringUtils.join(buildingUnit.getCode(), AppGlobals.getString2(R.string.unit_unit)));
            // A floor count that StringUtils.isValid rejects is shown as empty text, which also
            // clears any value left by a recycled row.
            String floorCount = buildingUnit.getTotalFloor();

            if (StringUtils.isValid(floorCount)) {
                unitHolder.floorCountTv.setText(StringUtils.join(floorCount, AppGlobals.getString2(R.string.unit_floor)));
            } else {
                unitHolder.floorCountTv.setText("");
            }

        }
    }

    @Override
    public int getItemCount() {
        return this.mData.size();
    }

    public void setOnSwipeListener(OnSwipeListener<BuildingUnit> onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }

    public class UnitHolder extends RecyclerView.ViewHolder {
        private TextView unitCodeTv;
        private TextView floorCountTv;
        private Button deleteBtn;
        private RelativeLayout container;

        /**
         * Looks up the four views once per holder, and all four ids must exist in
         * recyclerview_item_unit.
         */
        UnitHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            deleteBtn = view.findViewById(R.id.delete_btn);
            unitCodeTv = view.findViewById(R.id.unit_code_tv);
            floorCountTv = view.findViewById(R.id.floor_count_tv);
        }
    }

}
