package com.fennotor.intellectualpropertyan.module.role.adapter.recyclerview;

import android.content.Context;

import c.f.a.a.a_2;
import c.f.a.a.c.c_2;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Community;

import java.util.List;

/**
 * @description ：社区选择
 */

public class CommunityChooseAdapter extends a_2<Community> {
    /**
     * The presenter passes its own list and calls notifyDataSetChanged after every change to it.
     */
    public CommunityChooseAdapter(Context context, int layoutId,
                                  List<Community> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(c_2 holder, Community o, int position) {
        Community community = o;
        holder.a(R.id.community_name_tv, community.getName());
        holder.a(R.id.community_address_tv, community.getAddress());
        // The address view is marked selected on every bind because row views are recycled.
        holder.a(R.id.community_address_tv).setSelected(true);
    }

}
