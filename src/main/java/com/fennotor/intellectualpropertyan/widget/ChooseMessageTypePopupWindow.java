/*
 * Shows a full-screen dimmed popup holding a three-column grid of message types, and reports the
 * tapped item to the caller through a Handler. The constructor inflates the layout, wires the list
 * and the close targets in initView, then builds the PopupWindow around that same content view in
 * initPop, so show() relies on both having run. A tapped item is posted as a FLAG message with its
 * position in arg1, and the popup closes. The backdrop and the close button close it without
 * posting anything.
 */
package com.fennotor.intellectualpropertyan.widget;

import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zhy.adapter.recyclerview.CommonAdapter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.widget.adapter.MessageTypeAdapter;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

/**
 * 选择消息类型的pop
 */

public class ChooseMessageTypePopupWindow implements View.OnClickListener {
    private Context mContext;
    private View contentView;

    private PopupWindow mPopupWindow;

    private List<MessageRecords> mDatas;
    private int mSelectedPos;
    private Handler mHandler;

    /**
     * Value placed in Message.what for a chosen message type. ChooseRolePopupWindow uses 2, so a
     * handler that receives from both can tell them apart.
     */
    public static final int FLAG = 1;

    /**
     * selectedPos is the caller's current choice; the list is kept by reference.
     */
    @SuppressLint("InflateParams")
    public ChooseMessageTypePopupWindow(Context context, List<MessageRecords> datas, int selectedPos, Handler handler) {
        this.mContext = context;
        this.mDatas = datas;
        this.mSelectedPos = selectedPos;
        this.mHandler = handler;
        // Inflated with no parent, so the root tag's layout params are not applied here; the
        // PopupWindow sets the size instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_choose_selector, null);
        initView();
        initPop();
    }

    private void initView() {

        ImageButton imageButton = contentView.findViewById(R.id.del_ib);

        RelativeLayout relativeLayout = contentView.findViewById(R.id.container);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        TextView titleTV = contentView.findViewById(R.id.title_tv);
        titleTV.setText(AppGlobals.getString2(R.string.message_type_choose));
        // 初始化消息类型列表
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        CommonAdapter<MessageRecords> adapter = new MessageTypeAdapter(mContext, R.layout.recyclerview_item_selector, mDatas);
        recyclerView.setAdapter(adapter);

        relativeLayout.setOnClickListener(this);
        imageButton.setOnClickListener(this);

        adapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // The handler's owner moves the selected flags. Tapping the current item again still
                // reports it and closes the popup.
                // arg1 carries the chosen position. The handler gets the message after this click
                // returns, and the popup is dismissed here.
                Message message = new Message();
                message.what = FLAG;
                message.arg1 = position;
                mHandler.sendMessage(message);
                hide();
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed, so they do nothing here.
                return false;
            }
        });
    }

    private void initPop() {
        // Full-screen and focusable, so the popup takes input focus away from the activity
        // underneath.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Lets the window extend past the screen bounds, so the dim background can reach the
        // edges.
        mPopupWindow.setClippingEnabled(false);
        //设置背景
        @ColorInt int colorInt = mContext.getResources().getColor(R.color.black);
        ColorDrawable colorDrawable = new ColorDrawable(colorInt);
        // This black background is then given alpha 150 out of 255, about 59% opaque, which dims
        // the screen behind the content.
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        //设置背景透明度
        mPopupWindow.getBackground().setAlpha(150);
    }

    @Override
    public void onClick(View v) {
        // Only the backdrop and the close button are registered with this listener; any other id
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.container:
            case R.id.del_ib:
                hide();
                break;
        }
    }

    public void show() {
        // Anchored at the bottom centre with no offset. Because the window is MATCH_PARENT in both
        // directions, it covers the whole screen anyway.
        mPopupWindow.showAtLocation(contentView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void hide() {
        // Null only if initPop has not run; once the constructor returns, the popup is always set.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
