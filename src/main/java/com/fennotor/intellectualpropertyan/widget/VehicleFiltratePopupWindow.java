/*
 * Builds a filter panel that drops below a TextView. It lets the user pick at most one parking
 * type, at most one source and two dates, then posts the choices to the caller's Handler. The
 * constructor inflates the layout and wires the adapters and listeners. It then sizes the popup to
 * fill the space below the anchor and loads both option lists asynchronously through IkeyBiz. When
 * each list arrives, the index passed in at construction is re-marked as selected. Selection lives
 * in two index fields, where -1 means none, kept in step with the selected flag on the Key items.
 * The confirm button packs the indexes, type codes and date texts into a Message with what 100.
 */
package com.fennotor.intellectualpropertyan.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.qqtheme.framework.picker.DatePicker;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.model.Key;
import com.fennotor.intellectualpropertyan.ibiz.IkeyBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.KeyBiz;
import com.fennotor.intellectualpropertyan.widget.adapter.VehicleAdapter;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.widget.PickerHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * desc  : 车辆筛选PopupWindow
 */
public class VehicleFiltratePopupWindow {

    private PopupWindow mPopupWindow;
    private TextView mTextView;
    private View mContentView;
    private Handler mHandler;
    /**
     * Indexes into vehicleTypeList and sourceList, or -1 for none. Each list has at most one item
     * flagged selected, and that item is the one these fields point to.
     */
    private int mSelectedVehiclePos, mSelectedSorucePos;
    private IkeyBiz mKeyBiz;
    /**
     * The same list objects are given to the adapters, so they are cleared and refilled in place;
     * the adapters see the new items after notifyDataSetChanged.
     */
    private List<Key> vehicleTypeList = new ArrayList<>();
    private List<Key> sourceList = new ArrayList<>();

    private VehicleAdapter mVehicleTypeAdapter;
    private VehicleAdapter mSourceAdapter;

    /**
     * initView must create the adapters before getVehicleType and getSources run, because their
     * callbacks notify those adapters. initPop needs mContentView and reads the anchor's position
     * and height, so the anchor should already be laid out.
     */
    public VehicleFiltratePopupWindow(TextView textView, int mSelectedVehiclePos, int mSelectedSorucePos, String startTime, String endTime, Handler handler) {
        mTextView = textView;
        mHandler = handler;
        this.mSelectedVehiclePos = mSelectedVehiclePos;
        this.mSelectedSorucePos = mSelectedSorucePos;
        mContentView = LayoutInflater.from(mTextView.getContext()).inflate(R.layout.layout_vehicle_filtrate_pop, null);
        mKeyBiz = new KeyBiz();
        initView(startTime, endTime);
        initPop();
        getVehicleType();
        getSources();
    }

    /**
     * 获取来源
     */
    private void getSources() {
        // Turns each map entry into a Key whose name is the entry value and whose type is the
        // integer key. List order follows the map's iteration order, so positions depend on that
        // map.
        mKeyBiz.getKey("PARKING_LOT_VEHICLE_ADD_METHOD", new ResultCallback<Map<Integer, String>>() {
            @Override
            public void onSuccess(Map<Integer, String> map) {
                sourceList.clear();
                Iterator<Map.Entry<Integer, String>> entries = map.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<Integer, String> entry = entries.next();
                    Key key = new Key();
                    key.setName(entry.getValue());
                    key.setType(entry.getKey());
                    sourceList.add(key);
                }
                // Re-applies the caller's earlier choice to the freshly built list; a preselected
                // index of 2, for example, marks the third entry.
                if (mSelectedSorucePos != -1) {
                    sourceList.get(mSelectedSorucePos).setSelected(true);
                }
                mSourceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String err) {

            }
        });
    }

    /**
     * 获取车位类型
     */
    private void getVehicleType() {
        // Fills the parking-type list the same way the source list is filled, converting map
        // entries into Key items.
        mKeyBiz.getKey("PARKING_TYPE", new ResultCallback<Map<Integer, String>>() {
            @Override
            public void onSuccess(Map<Integer, String> map) {
                vehicleTypeList.clear();
                Iterator<Map.Entry<Integer, String>> entries = map.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<Integer, String> entry = entries.next();
                    Key key = new Key();
                    key.setName(entry.getValue());
                    key.setType(entry.getKey());
                    vehicleTypeList.add(key);
                }
                // Restores the parking-type selection passed to the constructor, by index into the
                // new list.
                if (mSelectedVehiclePos != -1) {
                    vehicleTypeList.get(mSelectedVehiclePos).setSelected(true);
                }
                mVehicleTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String err) {

            }
        });
    }

    /**
     * 隐藏
     */
    private void hide() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 初始化弹出框
     */
    private void initPop() {
        // The height is the screen height minus the anchor's top and its height. For example, 1920
        // − 200 − 100 = 1620 px, which reaches from under the anchor to the bottom of the screen.
        int[] location = new int[2];
        mTextView.getLocationOnScreen(location);

        // 第一个参数是布局 第二个宽 第三个高
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT,
                AppGlobals.getScreenHeight() - location[1] - mTextView.getHeight(), true);
        // Black at alpha 50 out of 255 dims the area around the panel; the popup is created
        // focusable.
        int color = AppGlobals.getContext().getResources().getColor(R.color.black);
        ColorDrawable dw = new ColorDrawable(color);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(dw);
        // 设置透明度
        mPopupWindow.getBackground().setAlpha(50);
    }

    /**
     * 初始化布局
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    private void initView(String startTime, String endTime) {
        // A tap on the root view, that is any touch not consumed by a child, closes the panel
        // without posting a result.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        RecyclerView vehicleTypeRv = mContentView.findViewById(R.id.vehicle_type_rv);
        RecyclerView sourceRv = mContentView.findViewById(R.id.source_rv);
        final TextView endtimeTv = mContentView.findViewById(R.id.endtime_tv);
        final TextView endtime1Tv = mContentView.findViewById(R.id.endtime1_tv);
        Button oneBtn = mContentView.findViewById(R.id.one_btn);
        Button twoBtn = mContentView.findViewById(R.id.two_btn);
        mVehicleTypeAdapter = new VehicleAdapter(mTextView.getContext(), R.layout.recyclerview_item_vehicle_filtrate, vehicleTypeList);
        mSourceAdapter = new VehicleAdapter(mTextView.getContext(), R.layout.recyclerview_item_vehicle_filtrate, sourceList);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        StaggeredGridLayoutManager sourceLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        vehicleTypeRv.setLayoutManager(layoutManager);
        vehicleTypeRv.setItemAnimator(new DefaultItemAnimator());
        sourceRv.setLayoutManager(sourceLayoutManager);
        sourceRv.setItemAnimator(new DefaultItemAnimator());
        vehicleTypeRv.setAdapter(mVehicleTypeAdapter);
        sourceRv.setAdapter(mSourceAdapter);
        // endtimeTv holds the start date and endtime1Tv holds the end date; confirm sends them as
        // "time" and "time2".
        endtimeTv.setText(startTime);
        endtime1Tv.setText(endTime);
        // 开始时间
        endtimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                // The anchor's context is cast to Activity for the picker, so the TextView must
                // live in an Activity. The chosen parts are joined as year-month-day with hyphens.
                PickerHelper.showDatePicker((Activity) mTextView.getContext(), new DatePicker.OnYearMonthDayPickListener() {

                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        endtimeTv.setText(StringUtils.join(year, "-", month, "-", day));
                    }
                });
            }
        });
        // 结束时间
        endtime1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                PickerHelper.showDatePicker((Activity) mTextView.getContext(), new DatePicker.OnYearMonthDayPickListener() {

                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        endtime1Tv.setText(StringUtils.join(year, "-", month, "-", day));
                    }
                });
            }
        });

        mVehicleTypeAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping a different item clears the old flag and selects the new one; tapping
                // the selected item clears it. For example, with 1 selected, tapping 3 moves the
                // selection to 3, and tapping 3 again leaves -1.
                if (mSelectedVehiclePos != position) {
                    if (mSelectedVehiclePos != -1) {
                        vehicleTypeList.get(mSelectedVehiclePos).setSelected(false);
                    }
                    mSelectedVehiclePos = position;
                    vehicleTypeList.get(position).setSelected(true);
                } else {
                    if (mSelectedVehiclePos != -1) {
                        vehicleTypeList.get(mSelectedVehiclePos).setSelected(false);
                    }
                    mSelectedVehiclePos = -1;
                }
                mVehicleTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        mSourceAdapter.setOnItemClickListener(new com.zhy.adapter.recyclerview.MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Same toggle rule as the parking-type list, applied to sourceList and
                // mSelectedSorucePos.
                if (mSelectedSorucePos != position) {
                    if (mSelectedSorucePos != -1) {
                        sourceList.get(mSelectedSorucePos).setSelected(false);
                    }
                    mSelectedSorucePos = position;
                    sourceList.get(position).setSelected(true);
                } else {
                    if (mSelectedSorucePos != -1) {
                        sourceList.get(mSelectedSorucePos).setSelected(false);
                    }
                    mSelectedSorucePos = -1;
                }
                mSourceAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // 重置
        oneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reset clears both selections and both date texts, but posts nothing and leaves
                // the panel open.
                if (mSelectedVehiclePos != -1) {
                    vehicleTypeList.get(mSelectedVehiclePos).setSelected(false);
                }
                mSelectedVehiclePos = -1;

                if (mSelectedSorucePos != -1) {
                    sourceList.get(mSelectedSorucePos).setSelected(false);
                }
                mSelectedSorucePos = -1;
                mVehicleTypeAdapter.notifyDataSetChanged();
                mSourceAdapter.notifyDataSetChanged();

                endtimeTv.setText("");
                endtime1Tv.setText("");
            }
        });
        // 确定
        twoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                // The Message carries what 100 and a Bundle with selectedVehiclePos, vehicleType,
                // selectedSorucePos, source, time and time2. Unselected items send -1, and the
                // times may be empty strings after a reset.
                Message msg = new Message();
                msg.what = 100;
                Bundle data = new Bundle();
                data.putInt("selectedVehiclePos", mSelectedVehiclePos);
                if (mSelectedVehiclePos != -1) {
                    data.putInt("vehicleType", vehicleTypeList.get(mSelectedVehiclePos).getType());
                } else {
                    data.putInt("vehicleType", -1);
                }
                data.putInt("selectedSorucePos", mSelectedSorucePos);

                if (mSelectedSorucePos != -1) {
                    data.putInt("source", sourceList.get(mSelectedSorucePos).getType());
                } else {
                    data.putInt("source", -1);
                }
                data.putString("time", endtimeTv.getText().toString());
                data.putString("time2", endtime1Tv.getText().toString());
                msg.setData(data);
                // Delivery happens on the Handler's own looper, after which the panel is
                // dismissed.
                mHandler.sendMessage(msg);
                hide();
            }
        });
    }

    /**
     * 显示Popwindow
     */
    public void show() {
        // Places the panel's top edge right under the anchor, where the height computed in initPop
        // fills down to the screen bottom.
        mPopupWindow.showAsDropDown(mTextView);
    }

}
