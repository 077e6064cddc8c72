/*
 * Shows each pending MessageRecords entry as a review row: the message content is parsed as JSON
 * into a UserRole, whose user name, organization name and role name fill three text views and
 * whose creation time is formatted to the minute. One Calendar is kept per adapter and reused on
 * every bind.
 */
package com.fennotor.intellectualpropertyan.module.role.adapter.recyclerview;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.bean.UserRole;
import com.fennotor.intellectualpropertyan.bean.model.MessageInfo;
import com.fennotor.lib_common.util.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import net.sf.json.JSONObject;

/**
 * @description ：待处理消息
 */

public class RoleInReviewAdapter extends CommonAdapter<MessageRecords> {
    /**
     * Created once in the constructor and reset with setTimeInMillis on each bind, so no new
     * Calendar is built per row.
     */
    private Calendar calendar;

    public RoleInReviewAdapter(Context context, int layoutId,
                               List<MessageRecords> datas) {
        super(context, layoutId, datas);
        calendar = Calendar.getInstance();
    }

    @Override
    protected void convert(ViewHolder holder, MessageRecords o, int position) {
        MessageRecords record = o;
        MessageInfo messageInfo = record.getMessageInfo();
        // Records without MessageInfo return before any view is touched.
        if (messageInfo == null) {
            return;
        }
        // The content string is parsed with json-lib and then mapped into a UserRole by JsonUtils.
        JSONObject json = JSONObject.fromObject(messageInfo.getContent());
        UserRole userRole = JsonUtils.fromJson(json, UserRole.class);
        holder.setText(R.id.in_review_name_tv, userRole.getUserName());
        holder.setText(R.id.in_review_community_tv, userRole.getOrganizationName());
        holder.setText(R.id.role_in_community_tv, userRole.getRoleName());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Long createdTime = userRole.getCreatedTime();
        // A null or non-positive time, e.g. 0, clears the time view.
        if (createdTime != null && createdTime > 0) {
            // The value is read as epoch milliseconds and shown in the device's default time zone,
            // as Calendar.getInstance set it.
            calendar.setTimeInMillis(createdTime);
            holder.setText(R.id.in_review_time_tv, simpleDateFormat.format(calendar.getTime()));
        } else {
            holder.setText(R.id.in_review_time_tv, "");
        }
    }

}
