/*
 * Binds message records into list rows, showing a relative creation time, the message type name
 * and its title, and passing taps on the row container to an optional OnSwipeListener. convert
 * works out the time label from the current clock on each bind, so a label only changes when its
 * row is rebound.
 */
package com.fennotor.intellectualpropertyan.module.main.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.bean.model.MessageInfo;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 消息中心adapter
 */
public class MessageListAdapter extends CommonAdapter<MessageRecords> {
    private OnSwipeListener<MessageRecords> onSwipeListener;

    public MessageListAdapter(Context context, int layoutId, List<MessageRecords> datas) {
        super(context, layoutId, datas);
    }

    public void setOnSwipeListener(OnSwipeListener<MessageRecords> onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void convert(ViewHolder holder, final MessageRecords msg, final int position) {
        // One Calendar is reused: it first yields today's year, month and day, then
        // setTimeInMillis overwrites it with the creation time, which is what the formatters below
        // print.
        Calendar calendar = Calendar.getInstance();
        //设置当前时间
        calendar.setTime(new Date(System.currentTimeMillis()));
        int yearNow = calendar.get(Calendar.YEAR);
        int monthNow = calendar.get(Calendar.MONTH);
        int dayNow = calendar.get(Calendar.DAY_OF_MONTH);
        //设置创建时间
        calendar.setTimeInMillis(msg.getCreatedTime());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat sdf;
        String dateStr;
        // Only calendar fields are compared, not elapsed time: with now on day 15 and creation on
        // day 14 of the same month and year, the label is yesterday plus HH:mm; on day 1, a
        // message from the previous month's last day fails the month check and gets the full
        // yyyy-MM-dd HH:mm form.
        if (yearNow == year && monthNow == month) {                   //同年同月
            if (dayNow == day) {                                //当前日和创建日相等
                sdf = new SimpleDateFormat("HH:mm");
                // The localized today string is joined with the hour and minute of the creation
                // time, not the current time.
                dateStr = StringUtils.join(AppGlobals.getString2(R.string.today), sdf.format(calendar.getTime()));
            } else if ((dayNow - 1) == day) {
                sdf = new SimpleDateFormat("HH:mm");
                dateStr = StringUtils.join(AppGlobals.getString2(R.string.yesterday), sdf.format(calendar.getTime()));
            } else {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                dateStr = sdf.format(calendar.getTime());
            }
        } else {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            dateStr = sdf.format(calendar.getTime());
        }

        holder.setText(R.id.time_tv, dateStr);
        MessageInfo messageInfo = msg.getMessageInfo();
        // Title and content are cleared when the record carries no MessageInfo. The time is always
        // set.
        if (null != messageInfo) {
            holder.setText(R.id.title_tv, StringUtils.toStringSafe(messageInfo.getTypeName()));
            holder.setText(R.id.content_tv, StringUtils.toStringSafe(messageInfo.getTitle()));
        } else {
            holder.setText(R.id.title_tv, "");
            holder.setText(R.id.content_tv, "");
        }
        // Setting the listener again on each bind keeps the captured msg and position matched to
        // the row's current item; without a listener taps are ignored.
        holder.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onSwipeListener) {
                    onSwipeListener.onClickItem(msg, position);
                }
            }
        });
    }
}
