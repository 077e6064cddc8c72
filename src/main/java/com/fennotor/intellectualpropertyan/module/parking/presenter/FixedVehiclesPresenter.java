/*
 * Runs a paged, filterable list of fixed vehicles for the current community's parking lot. start
 * builds the adapter and wires its row tap to open a detail screen and its swipe-delete to a
 * confirm dialog that calls del; start must run before any load, since every load callback writes
 * to that adapter. refreshData fetches page 1 and replaces the rows, while loadMoreData fetches
 * the next page and appends it. Both build the same query from shared filter state (type, source,
 * two date strings), which the filter view replaces by sending a message to mHandler that then
 * reloads from page 1.
 */
package com.fennotor.intellectualpropertyan.module.parking.presenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.model.ParkingLotVehicle;
import com.fennotor.intellectualpropertyan.ibiz.IVehicleBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.VehicleBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.parking.adapter.recycleview.FixedVehiclesAdapter;
import com.fennotor.intellectualpropertyan.module.parking.ui.FixedVehicleAddOrUpdateActivity;
import com.fennotor.intellectualpropertyan.module.parking.ui.FixedVehicleDetailActivity;
import com.fennotor.intellectualpropertyan.module.parking.view.IFixedVehiclesView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class FixedVehiclesPresenter implements BaseTag {

    private IVehicleBiz mVehicleBiz;
    private IFixedVehiclesView mFixedVehiclesView;
    private FixedVehiclesAdapter mFixedVehiclesAdapter;

    /**
     * Page number of the latest request; refreshData resets it to 1 and loadMoreData moves it on
     * from there.
     */
    private int pageNum = 0;//当前页码

    /**
     * Picker positions handed back to the filter view so it can redisplay the current choice; they
     * stay -1 until the first filter message arrives.
     */
    private int mSelectedVehiclePos = -1;//选择的车位类型 用于显示
    private int mSelectedSorucePos = -1;//选择的车位来源 用于显示
    /**
     * Start and end of the expiry filter as yyyy-MM-dd strings; the range is only sent when both
     * are non-blank.
     */
    private String time = "";
    private String time2 = "";
    /**
     * Codes sent as parkingType and addMethod; -1 is passed through unchanged while no filter has
     * been picked.
     */
    private int mVehicleType = -1;//车位类型
    private int mSource = -1;//车位来源
    private SimpleDateFormat sdf;

    @SuppressLint("SimpleDateFormat")
    public FixedVehiclesPresenter(IFixedVehiclesView mFixedVehiclesView) {
        this.mFixedVehiclesView = mFixedVehiclesView;
        this.mFixedVehiclesView.setPresenter(this);
        mVehicleBiz = new VehicleBiz();
        // Parses time and time2 to midnight of that day in the device's default time zone, so the
        // end bound is the start of the end day, not its close.
        sdf = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public void start() {
        mFixedVehiclesView.initView();
        mFixedVehiclesAdapter = new FixedVehiclesAdapter();
        mFixedVehiclesAdapter.setOnSwipeListener(new OnSwipeListener<ParkingLotVehicle>() {

            @Override
            public void onClickItem(ParkingLotVehicle item, int pos) {
                // Drops repeated taps so one click opens one detail screen.
                if (AppUtils.isFastClick()) return;
                Intent intent = new Intent();
                // The whole item travels in the intent under "vehicle", so the detail screen needs
                // no second fetch.
                intent.putExtra("vehicle", item);
                mFixedVehiclesView.toJump(intent, FixedVehicleDetailActivity.class);
            }

            @Override
            public void onDel(ParkingLotVehicle item, int pos) {
                if (AppUtils.isFastClick()) return;
                // Nothing is deleted until the confirm button is pressed; cancel only closes the
                // dialog.
                mFixedVehiclesView.showAlertDialog(AppGlobals.getString2(R.string.del_sumbit), new DialogButton(AppGlobals.getString2(R.string.CONFIRM), (dialog, v) -> {
                    dialog.dismiss();
                    // pos is the row index at swipe time and is what del later removes from the
                    // adapter.
                    FixedVehiclesPresenter.this.del(item, pos);
                }), new DialogButton(AppGlobals.getString2(R.string.cancel), (dialog, v) -> {
                    dialog.dismiss();
                }));
            }
        });
        mFixedVehiclesView.setAdapter(mFixedVehiclesAdapter);
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void toBack() {
        if (AppUtils.isFastClick()) return;
        AppManager.getInstance().finishActivity();
    }

    public void toAdd() {
        if (AppUtils.isFastClick()) return;
        mFixedVehiclesView.toJump(new Intent(), FixedVehicleAddOrUpdateActivity.class);
    }

    /**
     * 刷新列表
     */
    public void refreshData() {
        // Starting again at page 1 is what lets the result replace the list instead of being
        // appended.
        pageNum = 1;
        ParkingLotVehicle vehicle = new ParkingLotVehicle();
        // If either date fails to parse, the exception is only logged and the request still goes
        // out, possibly with the start bound set and the end bound not.
        if (StringUtils.isNotBlank(time) && StringUtils.isNotBlank(time2)) {
            try {
                vehicle.setExpStartTime(sdf.parse(time).getTime());
                vehicle.setExpEndTime(sdf.parse(time2).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        vehicle.setParkingLotId(MyApplication.COMMUNITY_ID);
        vehicle.setParkingLotType(1);
        vehicle.setParkingType(mVehicleType);
        vehicle.setAddMethod(mSource);
        vehicle.setKeyword(mFixedVehiclesView.getKeyword());
        vehicle.setPageNum(pageNum);
        // loadMoreData uses the same page size of 10, so page N here lines up with page N there.
        vehicle.setPageSize(10);
        mVehicleBiz.findAllFixedVehicles(vehicle, new ResultCallback<PageResult<ParkingLotVehicle>>() {
            @Override
            public void onError(int code, String msg) {
                mFixedVehiclesView.showNoData(msg);
                mFixedVehiclesView.hideRefresh(false);
            }

            @Override
            public void onSuccess(PageResult<ParkingLotVehicle> o) {
                List<ParkingLotVehicle> list = o.getRecords();
                // hideRefresh gets true only when rows came back; an empty result still goes
                // through refreshData so stale rows are cleared before the empty view shows.
                if (list.size() > 0) {
                    mFixedVehiclesAdapter.refreshData(list);
                    mFixedVehiclesView.hideRefresh(true);
                    mFixedVehiclesView.hideNoData();
                } else {
                    mFixedVehiclesAdapter.refreshData(list);
                    mFixedVehiclesView.hideRefresh(false);
                    mFixedVehiclesView.showNoData();
                }
            }
        });
    }

    /**
     * 加载更多
     */
    public void loadMoreData() {
        // The counter moves forward before the request and is stepped back only on error, not on
        // an empty page.
        pageNum++;
        // The query repeats refreshData's fields one for one, so the next page continues the same
        // filtered and searched set.
        ParkingLotVehicle vehicle = new ParkingLotVehicle();
        if (StringUtils.isNotBlank(time) && StringUtils.isNotBlank(time2)) {
            try {
                vehicle.setExpStartTime(sdf.parse(time).getTime());
                vehicle.setExpEndTime(sdf.parse(time2).getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        vehicle.setParkingLotId(MyApplication.COMMUNITY_ID);
        vehicle.setParkingLotType(1);
        vehicle.setParkingType(mVehicleType);
        vehicle.setAddMethod(mSource);
        vehicle.setKeyword(mFixedVehiclesView.getKeyword());
        vehicle.setPageNum(pageNum);
        vehicle.setPageSize(10);
        mVehicleBiz.findAllFixedVehicles(vehicle, new ResultCallback<PageResult<ParkingLotVehicle>>() {
            @Override
            public void onError(int code, String msg) {
                // Example: after a refresh pageNum is 1, this call raised it to 2, and the error
                // puts it back to 1 so a retry asks for page 2 again.
                pageNum--;
                mFixedVehiclesView.showNoData(msg);
                mFixedVehiclesView.hideLoadMore(false);
            }

            @Override
            public void onSuccess(PageResult<ParkingLotVehicle> o) {
                List<ParkingLotVehicle> list = o.getRecords();
                if (list.size() > 0) {
                    // Appends rather than replaces, keeping the rows already loaded.
                    mFixedVehiclesAdapter.addData(list);
                    mFixedVehiclesView.hideLoadMore(true);
                    mFixedVehiclesView.hideNoData();
                } else {
                    // Rows already shown stay in place; only the load-more indicator stops and a
                    // no-more-data warning appears.
                    mFixedVehiclesView.hideLoadMore(false);
                    mFixedVehiclesView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                }
            }
        });
    }

    /**
     * Deletes by the item's id on the server and removes row pos from the adapter only after
     * success; the loading indicator is hidden in both branches, so it never stays up after a
     * reply.
     */
    public void del(ParkingLotVehicle item, int pos) {
        mFixedVehiclesView.showLoading(AppGlobals.getString2(R.string.del_loading_prompt));
        mVehicleBiz.delFiexdVehicle(item.getId(), new ResultCallback<SimpleResponse>() {
            @Override
            public void onError(int code, String msg) {
                mFixedVehiclesView.showErr(msg);
                mFixedVehiclesView.hideLoading();
            }

            @Override
            public void onSuccess(SimpleResponse o) {
                mFixedVehiclesView.showSuccess(AppGlobals.getString2(R.string.del_success));
                // pos must still point at the same row; a refresh landing between the swipe and
                // this reply would shift the rows.
                mFixedVehiclesAdapter.delData(pos);
                mFixedVehiclesView.hideLoading();
            }
        });
    }

    public void showVehicleFiltrate() {
        if (AppUtils.isFastClick()) return;
        // The view gets the current filter state to prefill its pickers, plus mHandler, through
        // which it reports the new choice.
        mFixedVehiclesView.showVehicleFiltrate(mSelectedVehiclePos, mSelectedSorucePos, time, time2, mHandler);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 100 carries a filter result; all six filter fields are overwritten at
            // once, and any missing int key reads as 0 from the Bundle.
            if (msg.what == 100) {
                Bundle bundle = msg.getData();
                mSelectedVehiclePos = bundle.getInt("selectedVehiclePos");
                mSelectedSorucePos = bundle.getInt("selectedSorucePos");
                mVehicleType = bundle.getInt("vehicleType");
                mSource = bundle.getInt("source");
                time = bundle.getString("time");
                time2 = bundle.getString("time2");
                // Filters changed, so paging restarts at page 1 with the new query.
                refreshData();
            }
        }
    };
}
