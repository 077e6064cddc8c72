/*
 * Shows a list of text options in a full-width dialog with an optional title and a cancel button.
 * onCreate inflates the layout, sets the window animation and size, then calls setupViews, which
 * wires the list, title and cancel button. Choosing an item reports it to the required item
 * listener and then dismisses the dialog. The inner ItemAdapter picks each row's background by its
 * position so that the list reads as one rounded group.
 */
package com.fennotor.lib_common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotor.lib_common.R;

import java.util.List;

public class SelectDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Row text colors. getView loads both from the blue color resource while colorsInitialized is
     * false.
     */
    private int firstItemTextColor;
    private int otherItemTextColor;
    private Activity activity;
    private OnItemSelectListener itemClickListener;
    private List<String> items;
    private Button cancelButton;
    private TextView titleView;
    private String title;
    /**
     * Called by the cancel button before it dismisses the dialog, and only when non-null.
     */
    private OnCancelListener cancelListener;

    private boolean colorsInitialized = false;

    public SelectDialog(Activity activity, int theme, OnItemSelectListener itemClickListener, List<String> items) {
        super(activity, theme);
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.items = items;
        // Touching outside the dialog dismisses it.
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.view_dialog_select, null);
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view, p);
        Window window = getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Sets x to 0 and the y offset to the full display height.
        wl.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 设置显示位置
        this.onWindowAttributesChanged(wl);
        // Must run after setContentView, because it looks up the list, button and title views in
        // the inflated layout.
        setupViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is called before dismiss and is never null-checked, so the constructor must
        // receive a non-null itemClickListener.
        itemClickListener.onItemClick(parent, view, position, id);
        dismiss();
    }


    private void setupViews() {
        ItemAdapter itemAdapter = new ItemAdapter(items);
        ListView listView = (ListView) findViewById(R.id.dialog_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(itemAdapter);
        cancelButton = (Button) findViewById(R.id.mBtn_Cancel);
        titleView = (TextView) findViewById(R.id.mTv_Title);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null)
                    cancelListener.onCancel(v);
                dismiss();
            }
        });
        // The title row appears only for a non-empty title; otherwise it is hidden.
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * 适配器
     */
    private class ItemAdapter extends BaseAdapter {
        private List<String> items;
        private LayoutInflater inflater;
        /**
         * A single holder field that each getView call overwrites. Each row keeps its own holder
         * in its tag.
         */
        private ViewHolder holder;

        public ItemAdapter(List<String> items) {
            this.items = items;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A null convertView means a new row is inflated and its holder stored as the tag. A
            // recycled row gets its holder back from the tag, which avoids repeated findViewById
            // calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.view_dialog_item, null);
                holder.itemText = (TextView) convertView.findViewById(R.id.dialog_item_bt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.itemText.setText(items.get(position));

            if (!colorsInitialized) {
                firstItemTextColor = activity.getResources().getColor(R.color.blue);
                otherItemTextColor = activity.getResources().getColor(R.color.blue);
            }
            // The background depends on position. A single item uses the "only" shape. Otherwise
            // the first row uses top, the last uses bottom and the rest use center. For example,
            // with 3 items the rows get top, center and bottom.
            if (1 == items.size()) {
                holder.itemText.setTextColor(firstItemTextColor);
                holder.itemText.setBackgroundResource(R.drawable.dialog_item_bg_only);
            } else if (position == 0) {
                holder.itemText.setTextColor(firstItemTextColor);
                holder.itemText.setBackgroundResource(R.drawable.select_dialog_item_bg_top);
            } else if (position == items.size() - 1) {
                holder.itemText.setTextColor(otherItemTextColor);
                holder.itemText.setBackgroundResource(R.drawable.select_dialog_item_bg_buttom);
            } else {
                holder.itemText.setTextColor(otherItemTextColor);
                holder.itemText.setBackgroundResource(R.drawable.select_dialog_item_bg_center);
            }
            return convertView;
        }
    }

    /**
     * Caches the row's text view so a recycled row is not searched again.
     */
    public static class ViewHolder {
        public TextView itemText;
    }

    /**
     * Receives the same arguments as the ListView item click that triggered it.
     */
    public interface OnItemSelectListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }


    public interface OnCancelListener {
        void onCancel(View v);
    }

}
