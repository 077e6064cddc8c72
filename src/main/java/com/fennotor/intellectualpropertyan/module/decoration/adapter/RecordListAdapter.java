/*
 * Renders a decoration's processing history in a BaseAdapter, one row per
 * HouseDecorationProcessRecord showing time, result name, a colored marker, optional opinion text
 * and a vertical connector line. The list is held by reference, so its owner changes it in place
 * and then calls notifyDataSetChanged. The record's result code chooses the row styling, and after
 * layout the connector line is sized to the height of the opinion text.
 */
package com.fennotor.intellectualpropertyan.module.decoration.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.model.HouseDecorationProcessRecord;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class RecordListAdapter extends BaseAdapter {
    /**
     * Same list object the caller passed in; DecorationHandlePresenter fills it in place.
     */
    private List<HouseDecorationProcessRecord> mDataList;
    /**
     * Reused across rows to turn createdTime millis into a Date for formatting.
     */
    private Calendar calendar = Calendar.getInstance();

    public RecordListAdapter(List<HouseDecorationProcessRecord> list) {
        this.mDataList = list;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row carries its holder in its tag; a new row is inflated and tagged once.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated without a parent, so the root layout params from the item XML are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_record, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        fillValue(position, viewHolder);
        return convertView;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private void fillValue(int position, final ViewHolder viewHolder) {
        Resources resources = AppGlobals.getContext().getResources();
        // Built per row; second precision, unlike the minute precision of the list screen.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        HouseDecorationProcessRecord record = mDataList.get(position);
        Long createdTime = record.getCreatedTime();
        // Null or non-positive times are skipped, e.g. 0 leaves the time view untouched.
        if (createdTime != null && createdTime > 0) {
            calendar.setTimeInMillis(createdTime);
            viewHolder.handleTimeTv.setText(sdf.format(calendar.getTime()));
        }
        viewHolder.handleResultTv.setText(record.getResultName());
        // Result 0 gives a green marker with no text and a hidden line; 1 gives an orange marker
        // with the opinion on a tinted background; 2 and 3 give a green marker with empty text and
        // a visible line. Any other code keeps the styling already on the row.
        switch (record.getResult()) {
            // Code 0 is also what DecorationHandlePresenter gives the application entry it appends
            // last, so no connector line follows it.
            case 0:
                viewHolder.resultView.setBackground(resources.getDrawable(R.drawable.shape_circle_green_theme));
                viewHolder.handleContentTv.setText("");
                viewHolder.handleContentTv.setBackgroundColor(resources.getColor(R.color.white));
                viewHolder.handleResultTv.setTextColor(resources.getColor(R.color.colorPrimary));
                viewHolder.lineView.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.resultView.setBackground(resources.getDrawable(R.drawable.shape_circle_orange));
                viewHolder.handleContentTv.setText(StringUtils.toStringSafe(record.getOpinion()));
                viewHolder.handleContentTv.setBackgroundColor(resources.getColor(R.color.text_bg));
                viewHolder.handleResultTv.setTextColor(resources.getColor(R.color.orange));
                viewHolder.lineView.setVisibility(View.VISIBLE);

                break;
            case 2:
            case 3:
                viewHolder.resultView.setBackground(resources.getDrawable(R.drawable.shape_circle_green_theme));
                viewHolder.handleContentTv.setText("");
                viewHolder.handleContentTv.setBackgroundColor(resources.getColor(R.color.white));
                viewHolder.handleResultTv.setTextColor(resources.getColor(R.color.colorPrimary));
                viewHolder.lineView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // A one-shot listener waits for the measured text height, removes itself, then sets the
        // line to that height plus 10 px, e.g. 48 px of text gives a 58 px line.
        viewHolder.handleContentTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //按处理内容的高度调整竖线的高度
                viewHolder.handleContentTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = viewHolder.lineView.getLayoutParams();
                layoutParams.height = viewHolder.handleContentTv.getHeight() + 10;
                viewHolder.lineView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Kept in each row's tag so getView can reuse its looked-up views.
     */
    static class ViewHolder {
        TextView handleTimeTv;
        TextView handleResultTv;
        View resultView;
        View lineView;
        TextView handleContentTv;

        ViewHolder(View view) {
            handleTimeTv = view.findViewById(R.id.handle_time_tv);
            handleResultTv = view.findViewById(R.id.handle_result_tv);
            resultView = view.findViewById(R.id.result_view);
            lineView = view.findViewById(R.id.line);
            handleContentTv = view.findViewById(R.id.handle_content_tv);
        }

    }

}
