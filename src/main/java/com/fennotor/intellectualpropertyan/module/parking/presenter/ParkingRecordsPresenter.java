/*
 * Shows a paged list of parking records filtered by the intent's "id" extra, an optional time
 * range and a keyword, ordered by enter_time in pages of 5. start() builds the adapter that
 * refreshData and loadMoreData fill, so it must run first; initData only loads page 1. The
 * time-range picker reports back through a Handler created on first use (message 100), which
 * stores the range and reloads. Tapping a row records it, so that updateData can later fetch that
 * one record again and update its row.
 */
package com.fennotor.intellectualpropertyan.module.parking.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.ParkingRecord;
import com.fennotor.intellectualpropertyan.ibiz.IParkingRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ParkingRecordBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.parking.adapter.recycleview.ParkingRecordAdapter;
import com.fennotor.intellectualpropertyan.module.parking.view.IParkingRecordsView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

/**
 * 车辆停车记录
 */
public class ParkingRecordsPresenter implements BaseTag {

    private IParkingRecordsView mIParkingRecordsView;
    /**
     * Last page requested: refreshData resets it to 1, and loadMoreData raises it and lowers it
     * again on a matching failure.
     */
    private int pageNum = 0;
    private IParkingRecordBiz mIParkingRecordBiz;
    private ParkingRecordAdapter mParkingRecordAdapter;
    /**
     * Position and record of the row tapped last; updateData uses both.
     */
    private int mCurrentSelectedPos = 0;
    private ParkingRecord mCurrentRecord;

    /**
     * Time range sent with every query; it stays 0 until the picker returns a range.
     */
    private long mStarttime;
    private long mEndtime;
    private Handler mHandler;
    /**
     * The picker's last choice, -1 before any; it is passed back to the picker so the choice can
     * be shown again.
     */
    private int mSelectedPos = -1;

    public ParkingRecordsPresenter(IParkingRecordsView view) {
        mIParkingRecordsView = view;
        mIParkingRecordsView.setPresenter(this);

        mIParkingRecordBiz = new ParkingRecordBiz();
    }

    /**
     * 初始化数据
     */
    public void initData() {

        refreshData();
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        pageNum++;
        // The page number is captured so that the error path lowers pageNum only if nothing has
        // moved it since. For example, page 3 is requested, a refresh resets it to 1, and the late
        // failure then leaves it at 1.
        final int requestedPage = pageNum;

        ParkingRecord parking = new ParkingRecord();
        parking.setParkingLotId(MyApplication.COMMUNITY_ID);
        parking.setPaymentStatus(-1);
        parking.setPaymentMethod(-1);
        parking.setFromTime(mStarttime);
        parking.setToTime(mEndtime);
        parking.setReferenceId(mIParkingRecordsView.getCurrentIntent().getStringExtra("id"));
        // Any non-zero flag adds the type string "5,8"; refreshData applies the same rule, so
        // appended pages match the first page.
        if (mIParkingRecordsView.getCurrentIntent().getIntExtra("flag", 0) != 0) {
            parking.setParkingTypeStr("5,8");
        }
        parking.setPageNum(pageNum);
        parking.setKeyword(mIParkingRecordsView.getKeyword());
        parking.setPageSize(5);
        parking.setOrderBy("enter_time");
        mIParkingRecordBiz.findAll(parking, new ResultCallback<PageResult<ParkingRecord>>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (pageNum == requestedPage) {
                    pageNum--;
                }
                mIParkingRecordsView.hideLoadMore(false);
                mIParkingRecordsView.showNoData(errorMsg);
            }

            @Override
            public void onSuccess(PageResult<ParkingRecord> result) {
                List<ParkingRecord> results = result.getRecords();
                if (results.size() > 0) {
                    mParkingRecordAdapter.addData(results);
                    mIParkingRecordsView.hideLoadMore(true);
                    mIParkingRecordsView.hideNoData();
                } else {
                    // An empty page closes load-more with a warning and keeps pageNum raised.
                    mIParkingRecordsView.hideLoadMore(false);
                    mIParkingRecordsView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Same query as loadMoreData, but starting at page 1 and replacing the adapter contents.
        pageNum = 1;
        ParkingRecord parking = new ParkingRecord();
        parking.setParkingLotId(MyApplication.COMMUNITY_ID);
        parking.setPaymentStatus(-1);
        parking.setPaymentMethod(-1);
        parking.setFromTime(mStarttime);
        parking.setToTime(mEndtime);
        parking.setReferenceId(mIParkingRecordsView.getCurrentIntent().getStringExtra("id"));
        if (mIParkingRecordsView.getCurrentIntent().getIntExtra("flag", 0) != 0) {
            parking.setParkingTypeStr("5,8");
        }
        parking.setPageNum(pageNum);
        parking.setKeyword(mIParkingRecordsView.getKeyword());
        parking.setPageSize(5);
        parking.setOrderBy("enter_time");
        mIParkingRecordBiz.findAll(parking, new ResultCallback<PageResult<ParkingRecord>>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                mIParkingRecordsView.showNoData(errorMsg);
                mIParkingRecordsView.hideRefresh(false);
            }

            @Override
            public void onSuccess(PageResult<ParkingRecord> result) {
                List<ParkingRecord> results = result.getRecords();
                if (results.size() > 0) {
                    mParkingRecordAdapter.refreshData(results);
                    mIParkingRecordsView.hideRefresh(true);
                    mIParkingRecordsView.hideNoData();
                } else {
                    // An empty result is still passed to the adapter so the old rows are cleared.
                    // On error they stay.
                    mParkingRecordAdapter.refreshData(results);
                    mIParkingRecordsView.hideRefresh(false);
                    mIParkingRecordsView.showNoData();
                }
            }
        });
    }

    /**
     * 时间筛选
     */
    @SuppressLint("HandlerLeak")
    public void showTimeFrameFiltrate() {
        if (AppUtils.isFastClick())
            return;
        // The Handler is created once and reused. Message 100 carries the bundle keys
        // "selectedPos", "starttime" and "endtime", and the list then reloads from page 1.
        if (mHandler == null) {
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 100) {
                        Bundle bundle = msg.getData();
                        mSelectedPos = bundle.getInt("selectedPos");
                        mStarttime = bundle.getLong("starttime");
                        mEndtime = bundle.getLong("endtime");
                        refreshData();
                    }
                }
            };
        }

        mIParkingRecordsView.showTimeFrameFiltrate(mSelectedPos, mStarttime, mEndtime, mHandler);
    }

    /**
     * 开始
     */
    public void start() {
        mIParkingRecordsView.initView();
        mIParkingRecordsView.setPageTitle(AppGlobals.getString2(R.string.parking_records));

        mParkingRecordAdapter = new ParkingRecordAdapter();
        // Tapping a row opens nothing; it only records the row for a later updateData call.
        mParkingRecordAdapter.setOnSwipeListener(new OnSwipeListener<ParkingRecord>() {
            @Override
            public void onClickItem(ParkingRecord model, int position) {
                mCurrentSelectedPos = position;
                mCurrentRecord = model;
            }

            @Override
            public void onDel(ParkingRecord model, int position) {
            }
        });
        mIParkingRecordsView.setAdapter(mParkingRecordAdapter);
    }

    /**
     * 回退
     */
    public void toBack() {
        if (AppUtils.isFastClick())
            return;
        AppManager.getInstance().finishActivity();
    }

    /**
     * 更新停车记录数据
     */
    public void updateData() {
        // Does nothing until a row has been tapped.
        if (mCurrentRecord == null)
            return;

        mIParkingRecordBiz.findById(mCurrentRecord.getId(), new ResultCallback<ParkingRecord>() {

            @Override
            public void onError(int errorCode, String errorMsg) {
                mIParkingRecordsView.showNoData(errorMsg);
            }

            @Override
            public void onSuccess(ParkingRecord data) {
                // The row at the stored position is replaced only when the fetched record differs
                // from the stored one by equals. On error the row is left unchanged and a message
                // is shown.
                if (!mCurrentRecord.equals(data)) {
                    mParkingRecordAdapter.updateData(mCurrentSelectedPos, data);
                    mIParkingRecordsView.hideNoData();
                }
            }
        });
    }

}
