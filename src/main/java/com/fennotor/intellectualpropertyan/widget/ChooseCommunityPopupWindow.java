/*
 * Shows a dimmed full-screen overlay with a three-column grid of communities and reports the
 * tapped one to the caller by its list position. The caller's list and Handler are passed in at
 * construction. initView binds the grid and the click handlers, initPop builds the window, and
 * show() displays it. Tapping an item sends a Message whose what is that item's index, while
 * tapping the background container or the delete button closes the window without sending
 * anything.
 */
package com.fennotor.intellectualpropertyan.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Community;
import com.fennotor.intellectualpropertyan.widget.adapter.CommunityAdapter;

import java.util.List;

/**
 * 选择小区pop
 */

public class ChooseCommunityPopupWindow implements View.OnClickListener {

    private Activity mContext;
    private PopupWindow mPopupWindow;
    private View contentView;
    /**
     * This is the list object the caller passed in; the caller keeps its selected flags.
     */
    private List<Community> mDatas;
    /**
     * The caller's current choice.
     */
    private int mSelectedPos;
    private Handler mHandler;

    @SuppressLint("InflateParams")
    public ChooseCommunityPopupWindow(Activity context, List<Community> datas, int selectedPos, Handler handler) {
        this.mContext = context;
        this.mDatas = datas;
        this.mSelectedPos = selectedPos;
        this.mHandler = handler;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_choose_selector, null);
        initView();
        // The window is created after initView. This is fine because the listeners only reach
        // mPopupWindow, through hide(), once they fire.
        initPop();
    }

    public void show() {
        View rootView = ((ViewGroup) mContext.findViewById(android.R.id.content)).getChildAt(0);
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initView() {
        ImageButton delIb = contentView.findViewById(R.id.del_ib);
        RelativeLayout containerRl = contentView.findViewById(R.id.container);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        // Three columns with vertical scrolling; a staggered grid lets the items in each column
        // have different heights.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        CommunityAdapter communityAdapter = new CommunityAdapter(mContext, R.layout.recyclerview_item_selector, mDatas);
        recyclerView.setAdapter(communityAdapter);

        containerRl.setOnClickListener(this);
        delIb.setOnClickListener(this);
        communityAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The handler's owner moves the selected flag to the tapped item. Tapping the current
                // item still reports it.
                Message message = new Message();
                // what holds the index into the list given to the constructor, not a type code,
                // and no obj is attached, so the receiver looks the community up in its own list.
                message.what = position;
                mHandler.sendMessage(message);
                hide();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initPop() {
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        ColorDrawable dw = new ColorDrawable(mContext.getResources().getColor(R.color.black));
        mPopupWindow.setBackgroundDrawable(dw);
        // Black at alpha 150 out of 255, about 59% opaque, dims the activity behind the overlay.
        mPopupWindow.getBackground().setAlpha(150);
    }

    @Override
    public void onClick(View view) {
        // Only the container and the delete button register this listener, and both simply close
        // the window.
        switch (view.getId()) {
            case R.id.container:
            case R.id.del_ib:
                hide();
                break;
        }
    }

    private void hide() {
        // Skips the dismiss if the window has not been created yet.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

}
