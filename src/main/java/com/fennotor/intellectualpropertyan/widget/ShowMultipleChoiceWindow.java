/*
 * Shows a single-choice list in a dropdown under a TextView and reports the picked entry to a
 * Handler. The constructor marks the preselected item and wires the list and its clicks in
 * initView, then initPop sizes the window to fill the screen below the anchor. Selection is
 * recorded both on the MultipleChoice items themselves and in mSelectedPos, which the click
 * handler keeps pointing at the single selected item, or -1.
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.widget.adapter.MultipleChoiceAdapter;
import com.fennotor.intellectualpropertyan.widget.model.MultipleChoice;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

public class ShowMultipleChoiceWindow {

    private TextView mTextView;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private List<MultipleChoice> mDatas;
    private Handler mHandler;
    /**
     * Index of the selected entry in mDatas, or -1 for none; any other value must be a valid
     * index, because initView uses it directly.
     */
    private int mSelectedPos;

    @SuppressLint("InflateParams")
    public ShowMultipleChoiceWindow(TextView textView, List<MultipleChoice> datas, int selectedPosition, Handler handler) {
        mTextView = textView;
        mDatas = datas;
        mSelectedPos = selectedPosition;
        mHandler = handler;
        mContentView = LayoutInflater.from(mTextView.getContext()).inflate(R.layout.layout_show_multiple_choice, null);
        initView();
        initPop();
    }

    private void hide() {
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        }
    }

    private void initPop() {
        //计算弹窗高度：屏幕高度减去锚点视图底部的位置
        int[] location = new int[2];
        mTextView.getLocationOnScreen(location);
        // Fills the space from the anchor's bottom to the screen bottom: a 1920 px screen with an
        // anchor at 300 that is 60 tall gives 1560.
        int h = AppGlobals.getScreenHeight() - location[1] - mTextView.getHeight();
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, h, true);
        int colorid = AppGlobals.getContext().getResources().getColor(R.color.black);
        ColorDrawable colorDrawable = new ColorDrawable(colorid);
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        // Alpha 50 out of 255 gives the black backdrop a light dim.
        mPopupWindow.getBackground().setAlpha(50);
    }

    private void initView() {
        // Marks the preselected entry on the caller's own list objects.
        if (mSelectedPos != -1) {
            mDatas.get(mSelectedPos).setSelected(true);
        }
        RecyclerView recyclerView = mContentView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mTextView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        MultiItemTypeAdapter<MultipleChoice> mChooseBuildingUnitAdapter = new MultipleChoiceAdapter(mTextView.getContext(), R.layout.recyclerview_item_multiple_choice, mDatas);
        recyclerView.setAdapter(mChooseBuildingUnitAdapter);

        mChooseBuildingUnitAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                MultipleChoice multipleChoice = (MultipleChoice) mDatas.get(position);
                // Tapping the row that is already selected does nothing and keeps the window open.
                // Otherwise the old row is unselected and the new one selected, then a message
                // with what 1, the entry in obj and its index in arg1 is sent before the window
                // closes.
                if (mSelectedPos != position) {
                    if (mSelectedPos != -1) {
                        mDatas.get(mSelectedPos).setSelected(false);
                    }
                    mSelectedPos = position;
                    mDatas.get(position).setSelected(true);

                    Message msg = new Message();
                    msg.obj = multipleChoice;
                    msg.what = 1;
                    msg.arg1 = position;
                    mHandler.sendMessage(msg);
                    hide();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
                return false;
            }
        });

        // A tap that lands on the content view itself rather than on a row closes the window
        // without a selection.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public void show() {
        // Drops down under the TextView, using the height computed in initPop.
        mPopupWindow.showAsDropDown(mTextView);
    }
}
