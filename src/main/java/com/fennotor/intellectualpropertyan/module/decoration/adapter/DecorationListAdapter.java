/*
 * Binds each Decoration to one list row. The house address is built from the building, unit and
 * room codes with their label strings, followed by the applicant's name and phone. The start and
 * end times are epoch-millisecond strings formatted as yyyy-MM-dd HH:mm.
 */
package com.fennotor.intellectualpropertyan.module.decoration.adapter;

import android.content.Context;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Decoration;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DecorationListAdapter extends CommonAdapter<Decoration> {

    public DecorationListAdapter(Context context, int layoutId, List<Decoration> mDatas) {
        super(context, layoutId, mDatas);
    }

    @Override
    protected void convert(ViewHolder holder, Decoration decoration, int position) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        House house = decoration.getHouse();
        // With no house, the address view is not written at all.
        if (null != house) {
            holder.setText(R.id.house_address_tv, StringUtils.join(house.getBuildingCode(), AppGlobals.getString2(R.string.unit_building),
                    house.getBuildingUnitCode(), AppGlobals.getString2(R.string.unit_unit),
                    house.getCode(), AppGlobals.getString2(R.string.unit_room)));
        }
        holder.setText(R.id.inhabitant_name_tv, StringUtils.toStringSafe(decoration.getApplicantName()));
        holder.setText(R.id.phone_number_tv, StringUtils.toStringSafe(decoration.getApplicantPhone()));
        String start = decoration.getStartTime();
        String end = decoration.getEndTime();
        try {
            // Each time is parsed only when StringUtils.isNotBlank accepts it, so an empty field leaves its view
            // unchanged.
            if (StringUtils.isNotBlank(start)) {
                // The start string must be whole decimal milliseconds. Long.parseLong rejects
                // anything else, including a fractional value or a formatted date.
                holder.setText(R.id.starttime_tv, sdf.format(new Date(Long.parseLong(start))));
            }
            if (StringUtils.isNotBlank(end)) {
                holder.setText(R.id.endtime_tv, sdf.format(new Date(Long.parseLong(end))));
            }
        } catch (NumberFormatException e) {
            // A bad number is logged and swallowed. If start fails to parse, the end time is never
            // reached, so both time views keep what they held before.
            e.printStackTrace();
        }
    }
}
