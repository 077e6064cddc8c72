/*
 * Binds each Community in the given list to a row showing its name and address.
 */
package com.fennotor.intellectualpropertyan.module.role.adapter.recyclerview;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Community;

import java.util.List;

/**
 * @description ：社区选择
 */

public class CommunityChooseAdapter extends CommonAdapter<Community> {
    /**
     * The list passed in is rendered as is; CommunityChoosePresenter hands over its own dataList
     * and notifies after changing it.
     */
    public CommunityChooseAdapter(Context context, int layoutId,
                                  List<Community> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Community o, int position) {
        Community community = o;
        holder.setText(R.id.community_name_tv, community.getName());
        holder.setText(R.id.community_address_tv, community.getAddress());
        // Puts the address view in selected state, which a marquee ellipsize, if the layout sets
        // one, needs before it scrolls.
        holder.getView(R.id.community_address_tv).setSelected(true);
    }

}
