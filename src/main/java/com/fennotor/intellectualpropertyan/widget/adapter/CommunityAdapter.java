/*
 * Shows communities as selectable labels through CommonAdapter: each row's name_tv takes its
 * background shape and text color from the community's selected flag, and its text from the
 * community name passed through StringUtils.toStringSafe. Selection is read from the Community
 * objects, so the look changes only when those flags change and the rows are bound again.
 */
package com.fennotor.intellectualpropertyan.widget.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Community;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import java.util.List;

public class CommunityAdapter extends CommonAdapter<Community> {

    public CommunityAdapter(Context context, int layoutId, List<Community> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Community community, int position) {
        TextView nameTv = (TextView) holder.getView(R.id.name_tv);
        Resources res = AppGlobals.getContext().getResources();
        // Both branches set both the background and the color, because rows are reused and
        // updating only one of them would carry an earlier row's look into this one.
        if (community.isSelected()) {
            nameTv.setBackgroundResource(R.drawable.shape_corners_jadegreen_20dp);
            nameTv.setTextColor(res.getColor(R.color.white));
        } else {
            nameTv.setBackgroundResource(R.drawable.shape_corners_white_stroke_15dp);
            nameTv.setTextColor(res.getColor(R.color.text_grey_1));
        }
        nameTv.setText(StringUtils.toStringSafe(community.getName()));
    }
}
