/*
 * Shows message types as selectable labels through CommonAdapter, one row per MessageRecords item.
 * name_tv gets the jade-green background with white text when the record's selected flag is set,
 * and the white-stroke background with grey text otherwise, and it shows the record's message type
 * name.
 */
package com.fennotor.intellectualpropertyan.widget.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import java.util.List;

public class MessageTypeAdapter extends CommonAdapter<MessageRecords> {

    public MessageTypeAdapter(Context context, int layoutId, List<MessageRecords> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MessageRecords messageRecords, int position) {
        TextView nameTv = (TextView) holder.getView(R.id.name_tv);
        Resources res = AppGlobals.getContext().getResources();
        // Each branch sets both the background and the text color, so a reused row never keeps the
        // previous item's selected look.
        if (messageRecords.isSelected()) {
            nameTv.setBackgroundResource(R.drawable.shape_corners_jadegreen_20dp);
            nameTv.setTextColor(res.getColor(R.color.white));
        } else {
            nameTv.setBackgroundResource(R.drawable.shape_corners_white_stroke_15dp);
            nameTv.setTextColor(res.getColor(R.color.text_grey_1));
        }
        // The label uses the message type name, not any other field of the record, passed through
        // StringUtils.toStringSafe.
        nameTv.setText(StringUtils.toStringSafe(messageRecords.getMessageTypeName()));
    }
}
