/*
 * Drives a paged list of shared carports for the current community, filtered by the status the
 * view reports. start builds the CarportAdapter and gives it to the view. initData then runs
 * refreshData, which loads page 1 and replaces the rows, and loadMoreData fetches the next page
 * and appends it. Both loaders share pageNum: refreshData resets it to 1, and loadMoreData raises
 * it before each request and lowers it again when that request fails or comes back empty, so the
 * next scroll asks for the same page. Each successful refresh also posts the total on the
 * EventBus.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.SharedParking;
import com.fennotor.intellectualpropertyan.bean.model.PageTotal;
import com.fennotor.intellectualpropertyan.ibiz.ISharedParkingBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.SharedParkingBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.sharedparking.adapter.recycleview.CarportAdapter;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedCarportListView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppGlobals;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 类描述：共享车位列表presenter
 *
 */
public class SharedCarportListPresenter implements BaseTag {
    private ISharedCarportListView mSharedCarportListView;
    private CarportAdapter mCarportAdapter;
    /**
     * Number of the page last requested. It is 0 until the first refresh sets it to 1, and after
     * that a load-more asks for page 2.
     */
    private int pageNum = 0;
    private SharedParking mSharedParking;
    private int mCurrentSelectedPos;

    private ISharedParkingBiz mSharedParkingBiz;

    public SharedCarportListPresenter(ISharedCarportListView SharedCarportListView) {
        mSharedCarportListView = SharedCarportListView;
        mSharedCarportListView.setPresenter(this);

        mSharedParkingBiz = new SharedParkingBiz();
    }

    @Override
    public void start() {
        mSharedCarportListView.initView();

        // The adapter only exists after start, and both loaders' success callbacks use it, so
        // start must run before initData or any load.
        mCarportAdapter = new CarportAdapter();
        mCarportAdapter.setOnSwipeListener(new OnSwipeListener<SharedParking>() {
            @Override
            public void onClickItem(SharedParking sharedParking, int position) {
                // A tap only records the item and its position in these fields; it starts no
                // request.
                mSharedParking = sharedParking;
                mCurrentSelectedPos = position;
            }

            @Override
            public void onDel(SharedParking sharedParking, int position) {

            }
        });
        mSharedCarportListView.setAdapter(mCarportAdapter);
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void toBack() {

    }

    public void loadMoreData() {
        // The counter is raised before the query is built, so the request asks for the next page;
        // after a refresh (pageNum 1) this requests page 2.
        pageNum++;

        SharedParking sharedParking = new SharedParking();
        sharedParking.setCommunityId(MyApplication.COMMUNITY_ID);
        // A negative status from the view means "no filter", so useStatus is sent as null; a
        // status of 0 or above is sent as it is.
        sharedParking.setUseStatus(mSharedCarportListView.getStatus() < 0 ? null : mSharedCarportListView.getStatus());
        sharedParking.setPageNum(pageNum);
        // Page size 5 must match refreshData, because page numbers here count on the same size; a
        // different size would skip or repeat rows.
        sharedParking.setPageSize(5);
        mSharedParkingBiz.findAll(sharedParking, new ResultCallback<PageResult<SharedParking>>() {
            @Override
            public void onSuccess(PageResult<SharedParking> pageResult) {

                List<SharedParking> sharedParkings = pageResult.getRecords();
                if (sharedParkings.size() > 0) {
                    mCarportAdapter.addData(sharedParkings);

                    mSharedCarportListView.hideLoadMore(true);
                    mSharedCarportListView.hideNoData();

                } else {
                    mSharedCarportListView.hideLoadMore(false);
                    mSharedCarportListView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                    // An empty page steps the counter back. For example, if page 3 is empty,
                    // pageNum returns to 2, so the next scroll asks for page 3 again.
                    pageNum--;
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // A failed request also steps the counter back, so the same page is retried on the
                // next scroll.
                pageNum--;
                mSharedCarportListView.hideLoadMore(false);
                mSharedCarportListView.showNoData(msg);
            }
        });
    }

    public void refreshData() {
        // A refresh always restarts at page 1, whatever loadMoreData reached before.
        pageNum = 1;

        SharedParking sharedParking = new SharedParking();
        sharedParking.setCommunityId(MyApplication.COMMUNITY_ID);
        sharedParking.setUseStatus(mSharedCarportListView.getStatus() < 0 ? null : mSharedCarportListView.getStatus());
        sharedParking.setPageNum(pageNum);
        sharedParking.setPageSize(5);
        mSharedParkingBiz.findAll(sharedParking, new ResultCallback<PageResult<SharedParking>>() {
            @Override
            public void onSuccess(PageResult<SharedParking> pageResult) {

                List<SharedParking> sharedParkings = pageResult.getRecords();
                // The total is posted on every refresh, zero included, and it is tagged with the
                // view's current id.
                PageTotal pageTotal = new PageTotal();
                pageTotal.setTotal(pageResult.getTotal());
                pageTotal.setType(mSharedCarportListView.getCurrentId());
                EventBus.getDefault().post(pageTotal);

                // refreshData replaces the adapter's rows (an empty page clears them), while
                // loadMoreData appends with addData.
                mCarportAdapter.refreshData(sharedParkings);
                // The boolean passed to hideRefresh here, like the one passed to hideLoadMore
                // above, is true only when the page came back with rows.
                if (sharedParkings.size() > 0) {
                    mSharedCarportListView.hideRefresh(true);
                    mSharedCarportListView.hideNoData();
                } else {
                    mSharedCarportListView.hideRefresh(false);
                    mSharedCarportListView.showNoData();
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                // On error the adapter rows stay as they were and pageNum stays at 1.
                mSharedCarportListView.showNoData(msg);
                mSharedCarportListView.hideRefresh(false);
            }
        });
    }
}
