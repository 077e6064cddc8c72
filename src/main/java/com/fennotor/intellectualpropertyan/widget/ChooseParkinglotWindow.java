/*
 * Drops a dimmed panel of parking garages below a given TextView and reports the tapped garage to
 * the caller through a Handler. The text view serves as the anchor and supplies both the Context
 * and the screen position used to size the panel, so it should be laid out before the constructor
 * runs. initView fills the list and wires the listeners, then initPop sizes the PopupWindow.
 * Choosing a garage moves the selected flag in the shared list, posts message 101 and closes the
 * panel. A tap on the panel's empty area just closes it.
 */
package com.fennotor.intellectualpropertyan.widget;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.ParkingGarage;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.widget.adapter.ChooseParkingLotAdapter;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

/**
 * 选择车场的弹窗
 */

public class ChooseParkinglotWindow {
    private TextView mTextView;
    private List<ParkingGarage> mDatas;
    private int mSelectedPos;
    private View contentView;
    private PopupWindow mPopupWindow;
    private Handler mHandler;

    @SuppressLint("InflateParams")
    public ChooseParkinglotWindow(TextView textView, List<ParkingGarage> datas, int selectedPos, Handler handler) {
        this.mTextView = textView;
        this.mSelectedPos = selectedPos;
        this.mHandler = handler;
        this.mDatas = datas;
        contentView = LayoutInflater.from(textView.getContext()).inflate(R.layout.layout_choose_parking_lot, null);
        initView();
        initPop();
    }

    private void initPop() {
        // Receives the view's on-screen x and y; only y is used.
        int[] l = new int[2];
        //起始坐标，为屏幕左上角是（0，0）
        mTextView.getLocationOnScreen(l);
        // 获取控件在屏幕的位置坐标
        int popupHeight = AppGlobals.getScreenHeight() - l[1] - mTextView.getHeight();  //获取数据体的高度

        // The height runs from the text view's bottom edge to the screen bottom. For example,
        // screen 1920, y 300 and view height 120 give 1920 - 300 - 120 = 1500. It is computed
        // once, here, so later moves of the view do not resize the panel.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                popupHeight, true);

        //设置背景
        @ColorInt int colorInt = AppGlobals.getContext().getResources().getColor(R.color.black);
        ColorDrawable colorDrawable = new ColorDrawable(colorInt);
        // The alpha of 50 out of 255 (about 20% opaque) set next gives a lighter dim than the
        // other pickers' 150.
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        //设置背景透明度
        mPopupWindow.getBackground().setAlpha(50);
    }

    private void initView() {
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);

        // 初始化车场列表
        recyclerView.setLayoutManager(new LinearLayoutManager(mTextView.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        final ChooseParkingLotAdapter chooseParkingLotAdapter = new ChooseParkingLotAdapter();
        recyclerView.setAdapter(chooseParkingLotAdapter);
        chooseParkingLotAdapter.refreshData(mDatas);

        chooseParkingLotAdapter.setOnSwipeListener(new OnSwipeListener<ParkingGarage>() {
            @Override
            public void onClickItem(ParkingGarage parkingGarage, int position) {
                // Re-tapping the current garage leaves the flags as they are, but still posts the
                // message and closes the panel.
                if (mSelectedPos != position) {
                    // -1 means nothing was selected yet, so there is no flag to clear.
                    if (mSelectedPos != -1)
                        mDatas.get(mSelectedPos).setSelected(false);
                    mSelectedPos = position;
                    mDatas.get(position).setSelected(true);
                }
                Message msg = new Message();
                // 101 marks a garage choice: arg1 holds the position and obj holds the
                // ParkingGarage itself.
                msg.what = 101;
                msg.arg1 = position;
                msg.obj = parkingGarage;
                mHandler.sendMessage(msg);
                hide();
            }

            // Delete gestures are ignored.
            @Override
            public void onDel(ParkingGarage parkingGarage, int position) {

            }
        });
        // Taps on the content root outside the list rows close the panel without posting.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    private void hide() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void show() {
        // Shown directly under the text view, which is where the computed height starts.
        mPopupWindow.showAsDropDown(mTextView);
    }
}
