/*
 * Binds each Vehicle to one RecyclerView row, showing its plate number and owner name in the
 * layout the caller supplies.
 */
package com.fennotor.intellectualpropertyan.module.carport.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Vehicle;
import com.fennotor.lib_common.util.StringUtils;

import java.util.List;

public class CarListAdapter extends CommonAdapter<Vehicle> {
    public CarListAdapter(Context context, int layoutId, List<Vehicle> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Vehicle vehicle, int position) {

        // Both values pass through StringUtils.toStringSafe before binding; position is unused, so
        // a row depends only on its Vehicle.
        holder.setText(R.id.license_tag_tv, StringUtils.toStringSafe(vehicle.getPlateNumber()));
        holder.setText(R.id.name_tv, StringUtils.toStringSafe(vehicle.getOwnerName()));

    }
}
