/*
 * Shows MultipleChoice items as statistic rows: count_tv holds the item's count as text and
 * content_tv holds its content. There is no selection handling here.
 */
package com.fennotor.intellectualpropertyan.widget.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.widget.model.MultipleChoice;

import java.util.List;

public class StatisticAdapter extends CommonAdapter<MultipleChoice> {

    public StatisticAdapter(Context context, int layoutId, List<MultipleChoice> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MultipleChoice statistic, int position) {
        // Joining the count to an empty string turns it into the String that setText takes; for
        // example, a count of 7 shows as "7".
        holder.setText(R.id.count_tv,""+statistic.getCount());
        holder.setText(R.id.content_tv,statistic.getContent());
    }
}
