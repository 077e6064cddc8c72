/*
 * Fills one RecyclerView row per CarPort from its nested Parking record: the parking code, the
 * structure type name and a status label.
 */
package com.fennotor.intellectualpropertyan.module.carport.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.CarPort;
import com.fennotor.intellectualpropertyan.bean.Parking;

import java.util.List;

public class CarportListAdapter extends CommonAdapter<CarPort> {
    public CarportListAdapter(Context context, int layoutId, List<CarPort> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CarPort carPort, int position) {
        // Only the nested Parking feeds id_tv and garage_type; none of the CarPort's own fields
        // are shown.
        Parking parking = carPort.getParking();
        // With no Parking, this row's id_tv and garage_type are cleared.
        if (parking != null) {

            holder.setText(R.id.id_tv, parking.getCode());
            holder.setText(R.id.garage_type, parking.getStructureTypeName());
        } else {
            holder.setText(R.id.id_tv, "");
            holder.setText(R.id.garage_type, "");
        }

        // Status is not read from CarPort or Parking; every row, with or without a Parking, gets
        // this same fixed text.
        holder.setText(R.id.status_tv, "正常使用");

    }
}
