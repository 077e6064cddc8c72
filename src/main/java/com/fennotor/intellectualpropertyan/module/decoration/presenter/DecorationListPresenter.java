/*
 * Loads decoration applications page by page for the list screen and opens the matching detail
 * screen for a tapped row. start creates the DecorationAdapter and routes taps to queryDetail.
 * refreshData resets to page 1 and replaces the rows, while loadMoreData requests the next page
 * and appends it. Both build the same query from the view's status and the current community, with
 * page size 5, newest modified first. pageNum is the paging cursor the two share.
 */
package com.fennotor.intellectualpropertyan.module.decoration.presenter;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Decoration;
import com.fennotor.intellectualpropertyan.ibiz.IDecorationBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.DecorationBiz;
import com.fennotor.intellectualpropertyan.listener.OnSwipeListener;
import com.fennotor.intellectualpropertyan.module.decoration.adapter.DecorationAdapter;
import com.fennotor.intellectualpropertyan.module.decoration.ui.DecorationHandleActivity;
import com.fennotor.intellectualpropertyan.module.decoration.ui.DecorationPendingActivity;
import com.fennotor.intellectualpropertyan.module.decoration.view.IDecorationListView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.PageResult;
import com.fennotor.lib_common.util.AppGlobals;

import java.util.List;

public class DecorationListPresenter implements BaseTag {

    private IDecorationBiz mDecorationBiz;
    private IDecorationListView mDecorationListView;
    private DecorationAdapter mDecorationAdapter;

    /**
     * 1-based page last requested; refreshData resets it and loadMoreData advances it.
     */
    private int pageNum = 1;

    public DecorationListPresenter(IDecorationListView view) {
        this.mDecorationListView = view;
        this.mDecorationListView.setPresenter(this);

        mDecorationBiz = new DecorationBiz();
    }

    public void loadMoreData() {
        // The page advances before the request and steps back if the request fails.
        pageNum++;
        // Status 3 also sets the finished flag; the status itself is sent in every case.
        int status = mDecorationListView.getStatus();
        Decoration decoration = new Decoration();
        if (status == 3) decoration.setFinished(true);
        decoration.setStatus(status);
        decoration.setCommunityId(MyApplication.COMMUNITY_ID);
        decoration.setPageNum(pageNum);
        // Must match refreshData's page size so pages line up, e.g. page 3 covers records 11 to
        // 15.
        decoration.setPageSize(5);
        decoration.setOrderBy("modified_time");
        decoration.setAsc(false);
        mDecorationBiz.findAll(decoration, new ResultCallback<PageResult<Decoration>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                pageNum--;
                mDecorationListView.hideLoadMore(false);
                mDecorationListView.showNoData(errorMessage);
            }

            @Override
            public void onSuccess(PageResult<Decoration> data) {
                List<Decoration> rows = data.getRecords();
                // On an empty page pageNum keeps its advanced value; only onError steps it back.
                if (rows.size() > 0) {
                    mDecorationAdapter.addData(rows);
                    mDecorationListView.hideLoadMore(true);
                    mDecorationListView.hideNoData();
                } else {
                    mDecorationListView.hideLoadMore(false);
                    mDecorationListView.showWarning(AppGlobals.getString2(R.string.no_more_data));
                }

            }
        });
    }

    /**
     * Loading the screen is the same as a refresh from page 1.
     */
    public void initData() {
        refreshData();

    }

    /**
     * Refetches the tapped record by id instead of using the list copy, then routes status 0 to
     * the pending screen and any other status to the handle screen. The record travels as the
     * decoration extra that DecorationHandlePresenter reads.
     */
    private void queryDetail(final Decoration decoration) {

        mDecorationListView.showLoading(AppGlobals.getString2(R.string.get_info_prompt));

        mDecorationBiz.findById(decoration.getId(), new ResultCallback<Decoration>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        mDecorationListView.hideLoading();
                        mDecorationListView.showErr(errorMessage);
                    }

                    @Override
                    public void onSuccess(Decoration data) {
                        mDecorationListView.hideLoading();
                        Intent intent = new Intent();
                        intent.putExtra("decoration", data);
                        if (data.getStatus().intValue() == 0) {
                            mDecorationListView.toDetail(intent, DecorationPendingActivity.class);
                        } else {
                            mDecorationListView.toDetail(intent, DecorationHandleActivity.class);
                        }
                    }
                }
        );
    }

    public void refreshData() {

        // Reset before the request, so the next load-more asks for page 2 even if this refresh
        // fails.
        pageNum = 1;

        int status = mDecorationListView.getStatus();
        Decoration decoration = new Decoration();
        decoration.setCommunityId(MyApplication.COMMUNITY_ID);
        if (status == 3) {
            decoration.setFinished(true);
        }
        decoration.setStatus(status);
        decoration.setPageNum(pageNum);
        decoration.setPageSize(5);
        decoration.setOrderBy("modified_time");
        decoration.setAsc(false);
        mDecorationBiz.findAll(decoration, new ResultCallback<PageResult<Decoration>>() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                mDecorationListView.showNoData(errorMessage);
                mDecorationListView.hideRefresh(false);
            }

            @Override
            public void onSuccess(PageResult<Decoration> data) {
                List<Decoration> rows = data.getRecords();
                // An empty first page shows the no-data view but leaves the earlier rows in the
                // adapter.
                if (rows.size() > 0) {
                    mDecorationAdapter.refreshData(rows);
                    mDecorationListView.hideRefresh(true);
                    mDecorationListView.hideNoData();
                } else {
                    mDecorationListView.hideRefresh(false);
                    mDecorationListView.showNoData();
                }
            }
        });
    }

    public void toBack() {

    }

    @Override
    public void start() {
        mDecorationListView.initView();
        // Created here, so refreshData and loadMoreData need start to have run first.
        mDecorationAdapter = new DecorationAdapter();
        mDecorationAdapter.setOnSwipeListener(new OnSwipeListener<Decoration>() {
            @Override
            public void onDel(Decoration data, int position) {

            }

            @Override
            public void onClickItem(Decoration data, int position) {
                queryDetail(data);
            }
        });
        mDecorationListView.setAdapter(mDecorationAdapter);
    }

}
