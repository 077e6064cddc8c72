/*
 * RecyclerView adapter that lists complaints, each row showing type, complainant, content, a
 * processed mark and a relative time label. addData appends a page and refreshData replaces the
 * whole list. updateData swaps a single row after its detail changes. Row taps go to an
 * OnSwipeListener along with the row position, which the caller can later pass back to updateData.
 */
package com.fennotor.intellectualpropertyan.module.complaint.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Complaint;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @ClassName: ComplaintAdapter
 * @Description: 投诉列表适配器
 */
public class ComplaintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Created empty in the constructor and only changed in place afterwards, never reassigned.
     */
    private List<Complaint> mData;

    private OnSwipeListener<Complaint> mOnSwipeListener;

    /**
     * One Calendar shared by every bind: it is set to now and read, then overwritten with the
     * record's time, so the order of reads in onBindViewHolder matters.
     */
    private Calendar calendar = Calendar.getInstance();

    public ComplaintAdapter() {
        if(null == mData){
            mData = new ArrayList<>();
        }
    }

    public void addData(List<Complaint> data){
        this.mData.addAll(data);
        // The range starts at the old size. For example, 5 rows plus 5 new ones gives size 10 and
        // notifies positions 5 to 9; an empty list notifies a zero-length range.
        notifyItemRangeInserted(mData.size() - data.size(), data.size());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final Complaint data = mData.get(position);
        if (null != data) {
            ComplaintHolder viewHolder = (ComplaintHolder) holder;
            // The listener is read at click time, so one set later still takes effect; the
            // position passed on is the one captured when the row was bound.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onClickItem(data, position);
                    }
                }
            });

            viewHolder.complaintTypeTv.setText(StringUtils.toStringSafe(data.getFeedBackTypeName()));
            viewHolder.complainantTv.setText(StringUtils.toStringSafe(data.getUserName()));
            viewHolder.contentTv.setText(StringUtils.toStringSafe(data.getContent()));

            // Today's year, month and day are read here, before the calendar is reused for the
            // record's time below.
            calendar.setTime(new Date(System.currentTimeMillis()));
            int curYear = calendar.get(Calendar.YEAR);
            int curMonth = calendar.get(Calendar.MONTH);
            int curDay = calendar.get(Calendar.DAY_OF_MONTH);

            // Status 1 shows the processed mark and dates the row by its modification time; any
            // other status hides the mark and uses the creation time.
            if(1 == data.getStatus()) {
                viewHolder.processedIv.setVisibility(View.VISIBLE);
                calendar.setTimeInMillis(data.getModifiedTime());
            }else {
                calendar.setTimeInMillis(data.getCreatedTime());
                viewHolder.processedIv.setVisibility(View.GONE);
            }

            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // Within the same year and month, the same day shows "today" plus HH:mm and the
            // previous day number shows "yesterday" (for example, today is day 15 and the record
            // is day 14). Any other day, month or year shows yyyy-MM-dd HH:mm.
            if(curYear == year && curMonth == month) {
                if(curDay == day) {
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    viewHolder.timeTv.setText(StringUtils.join(AppGlobals.getString2(R.string.today), format.format(calendar.getTime())));
                }else if(curDay - 1 == day) {
                    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                    viewHolder.timeTv.setText(StringUtils.join(AppGlobals.getString2(R.string.yesterday), format.format(calendar.getTime())));
                }else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    viewHolder.timeTv.setText(sdf.format(calendar.getTime()));
                }
            }else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                viewHolder.timeTv.setText(sdf.format(calendar.getTime()));
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_complaint, parent, false);
        return new ComplaintHolder(itemView);
    }

    public void refreshData(List<Complaint> data) {
        this.mData.clear();
        this.mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnSwipeListener(OnSwipeListener<Complaint> onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }


    /**
     * 更新指定位置的数据
     *
     * @param position  位置
     * @param complaint 数据对象
     */
    public void updateData(int position, Complaint complaint) {
        // Replaces the item in place and redraws only that row; a position at or past the end is
        // ignored, so position 5 in a 5-item list changes nothing.
        if(mData.size() > position){
            mData.remove(position);
            mData.add(position, complaint);
            notifyItemChanged(position);
        }
    }


    /******************************************** 投诉列表ViewHolder ********************************************/
    /**
     * @ClassName: ComplaintHolder
     * @Description: 投诉列表ViewHolder
     */
    public class ComplaintHolder extends RecyclerView.ViewHolder {

        private TextView complaintTypeTv;// 投诉类型
        private TextView complainantTv;// 投诉人
        private TextView contentTv;// 投诉内容
        private TextView timeTv;// 日期
        private ImageView processedIv;// 已处理标识

        ComplaintHolder(View itemView) {
            super(itemView);
            complaintTypeTv = itemView.findViewById(R.id.complaint_type_tv);
            complainantTv = itemView.findViewById(R.id.complainant_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
            timeTv = itemView.findViewById(R.id.time_tv);
            processedIv = itemView.findViewById(R.id.processed_iv);
        }

    }
}
