/*
 * ListView adapter for a drop-down of strings that marks one checked row with a highlight colour
 * and a tick drawable on the right. The checked index starts at 0, so the first row shows as
 * selected until setCheckItem moves it. setCheckItem then redraws the whole list. Row views are
 * recycled through a ViewHolder stored as the view's tag, and fillValue sets text, colour and
 * drawable on each bind.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

public class SelectorAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes to the caller's list show after the next redraw.
     */
    private List<String> list;
    /**
     * A value of -1 skips highlighting entirely in fillValue.
     */
    private int checkItemPosition = 0;

    public SelectorAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so the chosen text has to be read from the list by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its ViewHolder as a tag, so findViewById runs only for
        // new views.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.selecotr_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        fillValue(position, holder);
        return convertView;
    }

    private void fillValue(int position, ViewHolder holder) {
        holder.mText.setText(list.get(position));
        if (checkItemPosition != -1) {
            // Both branches set the colour and the drawable, so a recycled row that was checked is
            // fully reset.
            if (checkItemPosition == position) {
                holder.mText.setTextColor(AppGlobals.getContext().getResources().getColor(R.color.drop_down_selected));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, AppGlobals.getContext().getResources().getDrawable(R.drawable.ic_choose_ok), null);
            } else {
                holder.mText.setTextColor(AppGlobals.getContext().getResources().getColor(R.color.drop_down_unselected));
                holder.mText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }
    /**
     * 设置选中的position,并通知列表刷新
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView mText;

        ViewHolder(View view) {
            mText = view.findViewById(R.id.text);
        }
    }
}
