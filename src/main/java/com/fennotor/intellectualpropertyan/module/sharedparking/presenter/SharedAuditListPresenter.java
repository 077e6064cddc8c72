/*
 * Loads the community's shared-parking applications page by page into an AuditAdapter, filtered by
 * the view's status, and opens the detail screen when an item is tapped. start must run before
 * initData, because refreshData and loadMoreData write into the adapter that start creates.
 * pageNum is shared between the two loaders: refreshData resets it to 1, and loadMoreData advances
 * it and rolls it back on failure.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.presenter;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.SharedParking;
import com.fennotor.intellectualpropertyan.ibiz.ISharedParkingBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.SharedParkingBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.sharedparking.adapter.recycleview.AuditAdapter;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedAuditListView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;

import java.util.List;

/**
 * 车位共享 申请列表Presenter
 */

public class SharedAuditListPresenter implements BaseTag {

    /**
     * Stays 0 until the first refresh sets it to 1; paging always continues from the last page
     * requested.
     */
    private int pageNum = 0;
    private ISharedAuditListView mSharedAuditListView;
    private ISharedParkingBiz mSharedParkingBiz;
    private AuditAdapter mAuditAdapter;

    public SharedAuditListPresenter(ISharedAuditListView mISharedAuditListView) {
        this.mSharedAuditListView = mISharedAuditListView;
        this.mSharedAuditListView.setPresenter(this);
        this.mSharedParkingBiz = new SharedParkingBiz();
    }

    @Override
    public void start() {
        mSharedAuditListView.initView();
        // A new adapter is created on each start and handed to the view.
        mAuditAdapter = new AuditAdapter();
        //数据项点击监听
        mAuditAdapter.setOnSwipeListener(new OnSwipeListener<SharedParking>() {
            /**
             * 单击
             *
             * @param data
             * @param position
             */
            @Override
            public void onClickItem(SharedParking data, int position) {
                //双击检测
                if (AppUtils.isFastClick()) {
                    return;
                }

                Intent intent = new Intent();
                // The tapped record goes under the "sharedParking" key, which the detail screen
                // reads back for its id and for the audit.
                intent.putExtra("sharedParking", data);
                mSharedAuditListView.toDetail(intent);
            }

            @Override
            public void onDel(SharedParking data, int position) {

            }

        });
        mSharedAuditListView.setAdapter(mAuditAdapter);
    }

    @Override
    public void initData() {
        refreshData();
    }

    @Override
    public void toBack() {

    }

    /**
     * 刷新
     */
    public void refreshData() {

        // A refresh always restarts from page 1, so a later loadMoreData asks for page 2.
        pageNum = 1;
        SharedParking query = new SharedParking();

        // 0:未处理 1 同意 2 拒绝
        if (mSharedAuditListView.getStatus() == 0) {
            query.setStatusStr("0");
        } else {
            query.setStatusStr("1,2");
        }
        // Pages of 5 are ordered by modified_time and limited to the current community id.
        query.setOrderBy("modified_time");
        query.setCommunityId(MyApplication.COMMUNITY_ID);
        query.setPageNum(pageNum);
        query.setPageSize(5);

        mSharedParkingBiz.findAll(query, new ResultCallback<PageResult<SharedParking>>() {
            @Override
            public void onError(int type, String message) {

                // On error the adapter keeps its previous items; only the no-data message and a
                // failed refresh state are shown.
                mSharedAuditListView.showNoData(message);
                mSharedAuditListView.hideRefresh(false);
            }

            @Override
            public void onSuccess(PageResult<SharedParking> result) {

                List<SharedParking> list = result.getRecords();
                // An empty first page clears the adapter's previous items and shows the no-data
                // view.
                if (list.size() > 0) {
                    mAuditAdapter.refreshData(list);

                    mSharedAuditListView.hideRefresh(true);
                    mSharedAuditListView.hideNoData();
                } else {
                    mAuditAdapter.refreshData(list);
                    mSharedAuditListView.hideRefresh(false);
                    mSharedAuditListView.showNoData();
                }
            }
        });
    }

    /**
     * 加载
     */
    public void loadMoreData() {

        // The page number is advanced before the request and is rolled back on error; it is not
        // rolled back on an empty result, so the next load asks for the page after it.
        pageNum++;

        SharedParking query = new SharedParking();

        // Uses the same filter, ordering and page size as refreshData, so appended pages continue
        // the same list.
        if (mSharedAuditListView.getStatus() == 0) {
            query.setStatusStr("0");
        } else {
            query.setStatusStr("1,2");
        }

        query.setOrderBy("modified_time");
        query.setCommunityId(MyApplication.COMMUNITY_ID);
        query.setPageNum(pageNum);
        query.setPageSize(5);

        mSharedParkingBiz.findAll(query, new ResultCallback<PageResult<SharedParking>>() {
            @Override
            public void onError(int type, String message) {

                pageNum--;
                mSharedAuditListView.hideLoadMore(false);
                mSharedAuditListView.showNoData(message);
            }

            @Override
            public void onSuccess(PageResult<SharedParking> result) {

                List<SharedParking> list = result.getRecords();
                if (list.size() > 0) {
                    // New items are appended to the adapter rather than replacing what is already
                    // shown.
                    mAuditAdapter.addData(list);

                    mSharedAuditListView.hideLoadMore(true);
                    mSharedAuditListView.hideNoData();
                } else {

                    // An empty page ends loading as failed and shows the no-more-data warning.
                    // Items already shown stay in place.
                    mSharedAuditListView.hideLoadMore(false);
                    mSharedAuditListView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                }
            }
        });
    }
}
