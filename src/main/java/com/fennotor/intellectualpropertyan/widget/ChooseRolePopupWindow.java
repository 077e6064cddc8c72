/*
 * Shows a full-screen dimmed popup listing roles and reports the tapped role to the caller through
 * a Handler. The constructor inflates the layout, builds the list in initView, then builds the
 * PopupWindow in initPop, so show() depends on both. A tap moves the selected flag within the
 * caller's list, posts a FLAG message with the position in arg1, and closes the popup.
 * notifyDataSetChanged lets the caller redraw the rows after changing that list while the popup
 * exists.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.CommonAdapter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.model.RoleMessageStatistic;
import com.fennotor.intellectualpropertyan.widget.adapter.RoleAdapter;

import java.util.List;

/**
 * 选择角色的pop
 */

public class ChooseRolePopupWindow implements View.OnClickListener {
    private Context mContext;
    private View contentView;

    private PopupWindow mPopupWindow;

    private List<RoleMessageStatistic> mDatas;
    /**
     * Index of the flagged role, or -1 for none. It is updated on each tap so the next tap knows
     * which flag to clear.
     */
    private int mSelectedPos;
    private Handler mHandler;
    /**
     * Kept as a field so notifyDataSetChanged can reach the adapter after construction.
     */
    private RoleAdapter mRoleAdapter;

    /**
     * Message.what value for a role choice, distinct from the 1 used by
     * ChooseMessageTypePopupWindow.
     */
    public static final int FLAG = 2;

    @SuppressLint("InflateParams")
    public ChooseRolePopupWindow(Context context, List<RoleMessageStatistic> datas, int selectedPos, Handler handler) {
        this.mContext = context;
        this.mDatas = datas;
        this.mSelectedPos = selectedPos;
        this.mHandler = handler;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_choose_role, null);
        initView();
        initPop();
    }

    private void initView() {

        RelativeLayout relativeLayout = contentView.findViewById(R.id.container);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        // 初始化角色列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        // A single vertical column, with a divider drawn between rows.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        mRoleAdapter = new RoleAdapter(mContext, R.layout.recyclerview_item_role_message, mDatas);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(mRoleAdapter);

        // A tap outside the list, on the backdrop container, or on the close button hides the
        // popup.
        relativeLayout.setOnClickListener(this);
        contentView.findViewById(R.id.del_ib).setOnClickListener(this);

        mRoleAdapter.setOnItemClickListener(new CommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // Example: with mSelectedPos 1, tapping row 3 clears row 1's flag, sets row 3's
                // and stores 3. Tapping row 3 again changes no flags but still posts the message
                // and closes the popup.
                if (mSelectedPos != position) {
                    // -1 means no role was selected, so there is nothing to clear.
                    if (mSelectedPos != -1)
                        mDatas.get(mSelectedPos).setSelected(false);
                    mSelectedPos = position;
                    mDatas.get(position).setSelected(true);
                }
                Message message = new Message();
                message.what = FLAG;
                message.arg1 = position;
                mHandler.sendMessage(message);
                hide();
            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // Long presses are left unconsumed and do nothing.
                return false;
            }
        });
    }

    private void initPop() {
        // Full-screen and focusable, so the popup takes input focus and covers the activity.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Allows drawing past the screen bounds, so the dim layer can reach the edges.
        mPopupWindow.setClippingEnabled(false);
        //设置背景
        @ColorInt int colorInt = mContext.getResources().getColor(R.color.black);
        ColorDrawable colorDrawable = new ColorDrawable(colorInt);
        // The alpha of 150 out of 255 set next makes this black about 59% opaque.
        mPopupWindow.setBackgroundDrawable(colorDrawable);
        //设置背景透明度
        mPopupWindow.getBackground().setAlpha(150);
    }

    public void notifyDataSetChanged() {
        // Rebinds every row from the list, for example after the caller updates role counts or
        // flags.
        mRoleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the two registered ids close the popup; any other id is ignored.
        switch (v.getId()) {
            case R.id.container:
            case R.id.del_ib:
                hide();
                break;
        }
    }

    public void show() {
        // Bottom centre with no offset. The MATCH_PARENT size makes the popup fill the screen.
        mPopupWindow.showAtLocation(contentView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void hide() {
        // Null only before initPop has run.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
