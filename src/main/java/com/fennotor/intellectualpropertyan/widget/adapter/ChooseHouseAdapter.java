/*
 * Shows a list of House items, one row per item, through the CommonAdapter base. Each row's
 * code_tv shows the house code followed by the text AppGlobals.getString2 returns for
 * R.string.unit_room.
 */
package com.fennotor.intellectualpropertyan.widget.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

public class ChooseHouseAdapter extends CommonAdapter<House> {
    public ChooseHouseAdapter(Context context, int layoutId, List<House> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, House house, int position) {
        // The layout id passed to the constructor must contain a code_tv view, since this is the
        // only view set.
        holder.setText(R.id.code_tv, house.getCode()+ AppGlobals.getString2(R.string.unit_room));
    }
}
