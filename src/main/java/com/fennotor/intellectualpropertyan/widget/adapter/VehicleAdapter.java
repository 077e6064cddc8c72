/*
 * Shows Key items as selectable vehicle labels through CommonAdapter. name_tv gets the jade-green
 * 3dp background with white text when the key is selected, and the grey-stroke 3dp background with
 * grey text otherwise. It shows the key's name passed through StringUtils.toStringSafe.
 */
package com.fennotor.intellectualpropertyan.widget.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.model.Key;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import java.util.List;

public class VehicleAdapter extends CommonAdapter<Key> {

    public VehicleAdapter(Context context, int layoutId, List<Key> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, Key key, int position) {
        TextView nameTv = (TextView) holder.getView(R.id.name_tv);
        Resources res = AppGlobals.getContext().getResources();
        // Both the background and the text color are set in each branch, so a reused row never
        // shows a stale selected style.
        if (key.isSelected()) {
            nameTv.setBackgroundResource(R.drawable.shape_corners_jadegreen_3dp);
            nameTv.setTextColor(res.getColor(R.color.white));
        } else {
            nameTv.setBackgroundResource(R.drawable.shape_corners_grey_stroke_3dp);
            nameTv.setTextColor(res.getColor(R.color.text_grey_1));
        }
        // The name is set on every bind, so a reused row always shows this key's name.
        nameTv.setText(StringUtils.toStringSafe(key.getName()));
    }
}
