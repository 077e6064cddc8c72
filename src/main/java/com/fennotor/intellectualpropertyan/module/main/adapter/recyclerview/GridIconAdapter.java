/*
 * Feeds a grid-style AdapterView with IconSort items, each shown as a background, an icon drawable
 * and a name in a row inflated from gridview_item_icon. The list starts empty and is replaced
 * wholesale by refreshData, which triggers a redraw. getView reuses rows through the ViewHolder
 * kept in each view's tag and passes taps on the row container to the listener given to
 * setmOnItemListener.
 */
package com.fennotor.intellectualpropertyan.module.main.adapter.recyclerview;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.model.IconSort;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.ArrayList;
import java.util.List;

public class GridIconAdapter extends BaseAdapter {
    private List<IconSort> mData;
    private OnSwipeListener<IconSort> mOnItemListener;

    public GridIconAdapter() {
        // mData has no initializer, so this check is always true here and the adapter starts with
        // an empty list rather than null.
        if (null == mData) {
            mData = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //创建viewholder
        final IconSort iconSort = mData.get(position);
        ViewHolder viewHolder = null;
        // A row is inflated only when no recycled view is offered; the holder caches the three
        // children in the tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.gridview_item_icon, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //设置数据
        viewHolder.iconIv.setBackgroundResource(iconSort.getBackground());
        Resources resources = AppGlobals.getContext().getResources();
        viewHolder.iconIv.setImageDrawable(resources.getDrawable(iconSort.getSrc()));
        viewHolder.nameTv.setText(iconSort.getName());
        // The click listener is replaced on every bind so a recycled row reports the item and
        // position it now shows; with no listener set, taps do nothing.
        viewHolder.containerRl.setOnClickListener(v -> {
            if (null != mOnItemListener) {
                mOnItemListener.onClickItem(iconSort, position);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private ImageView iconIv;
        private TextView nameTv;
        private RelativeLayout containerRl;

        public ViewHolder(View view) {
            iconIv = view.findViewById(R.id.icon_iv);
            nameTv = view.findViewById(R.id.name_tv);
            containerRl = view.findViewById(R.id.container_rl);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<IconSort> object) {
        // The old list is emptied before the new one is kept by reference, so a list handed in by
        // an earlier call ends up cleared; object must be non-null for getCount.
        mData.clear();
        mData = object;
        notifyDataSetChanged();
    }

    public void setmOnItemListener(OnSwipeListener<IconSort> onItemListener) {
        mOnItemListener = onItemListener;
    }
}
