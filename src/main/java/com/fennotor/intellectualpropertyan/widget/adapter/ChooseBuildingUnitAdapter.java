/*
 * Shows a list of BuildingUnit items, one row per item, through the CommonAdapter base. Each row's
 * code_tv shows the unit's code followed by the text AppGlobals.getString2 returns for
 * R.string.unit_unit.
 */
package com.fennotor.intellectualpropertyan.widget.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

public class ChooseBuildingUnitAdapter extends CommonAdapter<BuildingUnit> {
    public ChooseBuildingUnitAdapter(Context context, int layoutId, List<BuildingUnit> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BuildingUnit unit, int position) {
        // The layout id passed to the constructor must contain a view with id code_tv, since this
        // is the only view set.
        holder.setText(R.id.code_tv, unit.getCode()+ AppGlobals.getString2(R.string.unit_unit));
    }
}
