/*
 * Binds message records to rows that show only an icon, loading the record's image URL through
 * GlideImageLoader or falling back to a fixed loading image when the URL is blank.
 */
package com.fennotor.intellectualpropertyan.module.main.adapter.recyclerview;

import android.content.Context;
import android.widget.ImageView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.lib_common.image.GlideImageLoader;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

public class MessageRecordsAdapter extends CommonAdapter<MessageRecords> {
    public MessageRecordsAdapter(Context context, int layoutId, List<MessageRecords> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MessageRecords messageRecords, int position) {
        ImageView iconIv = (ImageView) holder.getView(R.id.icon_iv);
        String imgUrl = messageRecords.getImgUrl();
        // The else branch matters for recycled rows: without it, a row whose record has a blank
        // URL would keep showing the previous record's picture.
        if (StringUtils.isNotBlank(imgUrl)) {
            GlideImageLoader.load(mContext, iconIv, imgUrl,
                    R.mipmap.ic_message_loading, R.mipmap.ic_message_error, 0);
        } else {
            iconIv.setImageDrawable(AppGlobals.getContext().getResources().getDrawable(R.mipmap.ic_message_loading));
        }
    }
}
