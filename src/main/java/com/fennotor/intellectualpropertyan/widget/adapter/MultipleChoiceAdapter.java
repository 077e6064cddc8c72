/*
 * Shows MultipleChoice items as rows of text with a check image that appears only for selected
 * items. Selection is read from each item's flag, so the caller changes the flags and asks for a
 * refresh to update the marks.
 */
package com.fennotor.intellectualpropertyan.widget.adapter;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.widget.model.MultipleChoice;

import java.util.List;

public class MultipleChoiceAdapter extends CommonAdapter<MultipleChoice> {

    public MultipleChoiceAdapter(Context context, int layoutId, List<MultipleChoice> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, MultipleChoice multipleChoice, int position) {
        holder.setText(R.id.text_tv, multipleChoice.getContent());
        // Both branches set visibility, so a reused row never keeps the previous item's mark; GONE
        // also frees the space the image took.
        if (multipleChoice.isSelected()) {
            holder.getView(R.id.is_selected_iv).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.is_selected_iv).setVisibility(View.GONE);
        }
    }
}
