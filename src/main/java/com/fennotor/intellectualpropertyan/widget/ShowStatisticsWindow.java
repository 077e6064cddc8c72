/*
 * Shows a full-screen popup that lists parking counts in a three-column grid, either for cars or
 * for carports depending on the type given to the constructor. The constructor inflates the
 * layout, wires the views and the adapter, and builds the popup. It then starts one asynchronous
 * query through a business object. Both query callbacks refill the shared mDatas list in place and
 * tell the adapter to redraw, so the adapter must exist before any query starts. The caller then
 * calls show(), and the close button dismisses the popup.
 */
package com.fennotor.intellectualpropertyan.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Parking;
import com.fennotor.intellectualpropertyan.bean.ParkingRecord;
import com.fennotor.intellectualpropertyan.ibiz.IParkingBiz;
import com.fennotor.intellectualpropertyan.ibiz.IParkingRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ParkingBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ParkingRecordBiz;
import com.fennotor.intellectualpropertyan.widget.adapter.StatisticAdapter;
import com.fennotor.intellectualpropertyan.widget.model.MultipleChoice;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

public class ShowStatisticsWindow {
    private PopupWindow mPopupWindow;
    private View mContentView;
    private Activity mContext;
    private IParkingRecordBiz mParkingRecordBiz;
    private IParkingBiz mParkingBiz;
    /**
     * The adapter is given this list by reference, so the callbacks clear and refill this same
     * list rather than replacing it; a new list would never reach the grid.
     */
    private List<MultipleChoice> mDatas = new ArrayList<>();
    private StatisticAdapter mStatisticAdapter;

    @SuppressLint("InflateParams")
    public ShowStatisticsWindow(Activity mContext, int type) {
        this.mContext = mContext;
        mParkingRecordBiz = new ParkingRecordBiz();
        mParkingBiz = new ParkingBiz();
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_show_statistics, null);

        // initView must run before the query below, because the query callbacks call
        // notifyDataSetChanged on the adapter that initView creates; initPop needs mContentView,
        // which is inflated just above.
        initView(type);
        initPop();

        // type 1 shows car statistics, anything else shows carport statistics
        if (type == 1) {
            getCarStatistics();
        } else {
            getCarportStatistics();
        }
    }

    /**
     * Asks for the current community's car records with the status string below, and turns each
     * returned record into one grid cell holding its parking type name, count and type.
     */
    private void getCarStatistics() {
        ParkingRecord record = new ParkingRecord();
        record.setParkingLotId(MyApplication.COMMUNITY_ID);
        record.setParkStatusStr("0,2");
        mParkingRecordBiz.carStatistic(record, new ResultCallback<List<ParkingRecord>>() {
            @Override
            public void onSuccess(List<ParkingRecord> data) {
                // An empty result keeps whatever the list already holds, which on the first call
                // is nothing, so the grid stays blank.
                if (data.size() > 0) {
                    mDatas.clear();

                    for (ParkingRecord parkingRecord : data) {
                        MultipleChoice choice = new MultipleChoice();
                        choice.setContent(parkingRecord.getParkingTypeName());
                        choice.setCount(parkingRecord.getCount());
                        choice.setType(parkingRecord.getParkingType());
                        mDatas.add(choice);
                    }

                    mStatisticAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                // A failure only shows the message as an error toast, and the grid keeps its
                // current contents.
                Toasty.error(mContext, msg).show();
            }
        });
    }

    /**
     * Same flow as getCarStatistics, but it queries the community's carports and labels each cell
     * with its use status name and count, keyed by use status.
     */
    private void getCarportStatistics() {
        Parking parking = new Parking();
        parking.setParkingLotId(MyApplication.COMMUNITY_ID);
        mParkingBiz.statistics(parking, new ResultCallback<List<Parking>>() {
            @Override
            public void onSuccess(List<Parking> data) {
                if (data.size() > 0) {
                    mDatas.clear();

                    for (Parking parking : data) {
                        MultipleChoice choice = new MultipleChoice();
                        choice.setContent(parking.getUseStatusName());
                        choice.setCount(parking.getCount());
                        choice.setType(parking.getUseStatus());
                        mDatas.add(choice);
                    }

                    mStatisticAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                Toasty.error(mContext, msg).show();
            }
        });
    }

    private void hide() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    private void initPop() {
        mPopupWindow = new PopupWindow(mContentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        // With clipping turned off, the window is not forced to stay inside the screen bounds.
        mPopupWindow.setClippingEnabled(false);
        int color = AppGlobals.getContext().getResources().getColor(R.color.black);
        ColorDrawable drawable = new ColorDrawable(color);
        mPopupWindow.setBackgroundDrawable(drawable);
        // Alpha runs from 0 to 255, so 20 leaves only a faint black tint behind the card.
        mPopupWindow.getBackground().setAlpha(20);
    }

    private void initView(int type) {
        CardView cardView = mContentView.findViewById(R.id.card_view);
        // The division runs before the multiplication, so a 1080 px wide screen gives 1080 / 10 *
        // 7 = 756 px, and any remainder of the division is dropped.
        ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        // the card takes 70% of the screen width
        layoutParams.width = AppGlobals.getScreenWidth() / 10 * 7;
        cardView.setLayoutParams(layoutParams);

        TextView titleTv = mContentView.findViewById(R.id.title_tv);

        RecyclerView mRecyclerView = mContentView.findViewById(R.id.recycler_view);
        ImageButton closeIb = mContentView.findViewById(R.id.close_ib);

        if (type == 1) {
            titleTv.setText(R.string.car_statistics);
        } else {
            titleTv.setText(R.string.carport_statistics);
        }

        // Three equal columns, with one cell per statistic.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,
                RecyclerView.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mStatisticAdapter = new StatisticAdapter(mContext, R.layout.recyclerview_item_statistics,
                mDatas);

        mRecyclerView.setAdapter(mStatisticAdapter);

        closeIb.setOnClickListener(view -> hide());
    }

    /**
     * Anchors to the first child of the activity's content frame, so the activity must already
     * have set its content view; at MATCH_PARENT size the popup fills the window from the bottom.
     */
    public void show() {
        View rootView = mContext.findViewById(android.R.id.content);
        View parent = ((ViewGroup) rootView).getChildAt(0);
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
