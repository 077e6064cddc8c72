/*
 * Binds each Complaint to one list row: the type name, user name and content go to text views, a
 * processed icon shows only for status 1, and the time view shows a relative or full timestamp.
 * The timestamp is modifiedTime for status 1 and createdTime otherwise. It is compared with the
 * device clock by year, month and day of month to choose the format.
 */
package com.fennotor.intellectualpropertyan.module.complaint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Complaint;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ComplaintListAdapter extends CommonAdapter<Complaint> {

    public ComplaintListAdapter(Context context, int layoutId, List<Complaint> datas) {
        super(context, layoutId, datas);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void convert(ViewHolder holder, Complaint complaint, int position) {

        holder.setText(R.id.complaint_type_tv, StringUtils.toStringSafe(complaint.getFeedBackTypeName()));
        holder.setText(R.id.complainant_tv, StringUtils.toStringSafe(complaint.getUserName()));
        holder.setText(R.id.content_tv, StringUtils.toStringSafe(complaint.getContent()));

        // The icon view is fetched once and then shown or hidden on every bind, so a recycled row
        // never keeps the previous item's visibility.
        ImageView processedIv = holder.getView(R.id.processed_iv);

        //时间
        Calendar cToday = Calendar.getInstance();
        cToday.setTime(new Date(System.currentTimeMillis()));
        int todayYear = cToday
                .get(Calendar.YEAR);
        int todayMonth = cToday
                .get(Calendar.MONTH);
        int day = cToday.get(Calendar.DATE);

        //历史记录日期
        Calendar cHistory = Calendar.getInstance();
        if (1 == complaint.getStatus()) {
            processedIv.setVisibility(View.VISIBLE);
            // Both timestamps are epoch milliseconds. Unboxing a null one throws.
            cHistory.setTimeInMillis(complaint.getModifiedTime());
        } else {
            cHistory.setTimeInMillis(complaint.getCreatedTime());
            processedIv.setVisibility(View.GONE);
        }
        int historyYear = cHistory
                .get(Calendar.YEAR);
        int historyMonth = cHistory
                .get(Calendar.MONTH);
        int historyDay = cHistory.get(Calendar.DATE);
        // Only a record in the current year and month can be labelled today or yesterday. For
        // example, if today is the 15th, a record from the 14th at 09:05 gives the yesterday label
        // joined with 09:05. A record from the last day of the previous month, viewed on the 1st,
        // fails the month test and shows as yyyy-MM-dd HH:mm.
        if (todayYear == historyYear
                && todayMonth == historyMonth) {
            if (day == historyDay) {
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "HH:mm");
                holder.setText(R.id.time_tv, StringUtils.join(new String[]{
                        AppGlobals.getString2(R.string.today),
                        sdf.format(cHistory.getTime())}));
            } else if (day - 1 == historyDay) {
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "HH:mm");
                holder.setText(R.id.time_tv, StringUtils.join(new String[]{
                        AppGlobals.getString2(R.string.yesterday),
                        sdf.format(cHistory.getTime())}));
            } else {
                // Any other day in the same month, earlier or later, falls through to the full
                // date format.
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm");
                holder.setText(R.id.time_tv, sdf.format(cHistory.getTime()));
            }
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            holder.setText(R.id.time_tv, sdf.format(cHistory.getTime()));
        }
    }
}
