/*
 * Shows a small, non-focusable popup listing parking floors, and reports each tapped floor to the
 * caller through a Handler while staying open. The constructor inflates the layout, fills the list
 * in initView, then wraps it in a WRAP_CONTENT PopupWindow. On each tap the listener moves the
 * selected flag from the previous floor to the tapped one in the shared list, redraws the list,
 * and posts message 102. The caller closes the popup with hide().
 */
package com.fennotor.intellectualpropertyan.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Floor;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.widget.adapter.ChooseParkingLotFloorAdapter;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

/**
 * 选择停车楼层的弹窗
 */

public class ChooseParkingFloorWindow {

    private Activity mContext;
    private List<Floor> mDatas;
    private int mSelectedPos;
    private View contentView;
    private PopupWindow mPopupWindow;
    private Handler mHandler;

    @SuppressLint("InflateParams")
    public ChooseParkingFloorWindow(Activity context, List<Floor> datas, Handler handler) {
        // Starts at 0, so the first floor counts as the current choice. Tapping floor 2 first
        // clears item 0's flag, sets item 2's and stores 2.
        this.mSelectedPos = 0;
        this.mContext = context;
        this.mHandler = handler;
        this.mDatas = datas;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_choose_parking_lot_floor, null);
        initView();
        initPop();
    }

    private void initPop() {
        // Not focusable, so touches outside pass through to the activity and the popup stays open
        // until hide() is called.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    private void initView() {
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);

        // 初始化楼层列表
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        final ChooseParkingLotFloorAdapter chooseParkingLotFloorAdapter = new ChooseParkingLotFloorAdapter();
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(chooseParkingLotFloorAdapter);
        // Binds the initial list; the same list is passed again after every tap.
        chooseParkingLotFloorAdapter.refreshData(mDatas);

        chooseParkingLotFloorAdapter.setOnSwipeListener(new OnSwipeListener<Floor>() {
            @Override
            public void onClickItem(Floor floor, int position) {
                // Tapping the floor that is already selected skips the flag swap, but still
                // redraws and posts the message.
                if (mSelectedPos != position) {
                    // A value of -1 would mean there is no previous selection, so no flag needs
                    // clearing.
                    if (mSelectedPos != -1)
                        mDatas.get(mSelectedPos).setSelected(false);
                    mSelectedPos = position;
                    mDatas.get(position).setSelected(true);
                }
                chooseParkingLotFloorAdapter.refreshData(mDatas);
                Message msg = new Message();
                // 102 marks a floor choice: arg1 is the list position and obj is the tapped Floor.
                msg.what = 102;
                msg.arg1 = position;
                msg.obj = floor;
                mHandler.sendMessage(msg);
            }

            // Delete gestures are ignored.
            @Override
            public void onDel(Floor floor, int position) {

            }
        });
    }


    public void hide() {
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }

    public void show() {
        // Anchors to the first child of the activity's content frame, so the activity must already
        // have set its content view.
        View view = ((ViewGroup) mContext.findViewById(android.R.id.content)).getChildAt(0);
        // No horizontal gravity is given. The x offset is minus half the screen width by integer
        // division, e.g. -540 for a 1080-pixel screen.
        mPopupWindow.showAtLocation(view, Gravity.CENTER_VERTICAL, -AppGlobals.getScreenWidth() / 2, 0);
    }
}
