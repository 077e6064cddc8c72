/*
 * Shows one page of complaints in a pull-to-refresh list; ComplaintListPresenter loads the data
 * and supplies an adapter through setAdapter. The page's filter comes from the "status" argument
 * the host sets, exposed through getStatus. onCreateView inflates the layout, then starts the
 * presenter and asks it for data. Pull and load-more gestures call refreshData and loadMoreData,
 * and hideRefresh and hideLoadMore end those indicators with a success flag. An empty result swaps
 * the list for a lazily inflated no-data view, and toDetail opens the complaint detail screen for
 * an intent it is given.
 */
package com.fennotor.intellectualpropertyan.module.complaint.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.complaint.presenter.ComplaintListPresenter;
import com.fennotor.intellectualpropertyan.module.complaint.ui.ComplaintOperationActivity;
import com.fennotor.intellectualpropertyan.module.complaint.view.IComplaintListView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

/**
 * 投诉列表
 */

public class ComplaintListFragment extends BaseFragment implements IComplaintListView {
    private ComplaintListPresenter mComplaintListPresenter;
    private View mContainerView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private View noDataView;
    private TextView promptVsTv;

    /**
     * 构造方法。
     */
    public ComplaintListFragment() {
        // Only setPresenter writes mComplaintListPresenter, so the calls in onCreateView rely on
        // the presenter's constructor having called it back.
        new ComplaintListPresenter(this);
    }

    @Override
    public int getStatus() {
        // With no arguments this returns -1. If arguments exist but hold no "status" key, getInt
        // returns 0 instead.
        if (getArguments() == null) {
            return -1;
        }
        return getArguments().getInt("status");
    }

    @Override
    public void hideLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }


    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // Null until showNoData has inflated the stub for the first time.
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRefresh(boolean success) {
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    public void initView() {
        // Reads from mContainerView, so this works only after onCreateView has inflated it.
        mRecyclerView = (RecyclerView) mContainerView.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(getHoldingActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mSmartRefreshLayout = (SmartRefreshLayout) mContainerView.findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mComplaintListPresenter.refreshData();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mComplaintListPresenter.loadMoreData();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainerView = inflater.inflate(R.layout.common_recyclerview, container, false);
        // mContainerView is assigned before the presenter runs because initView looks up its
        // children there.
        mComplaintListPresenter.start();
        mComplaintListPresenter.initData();
        return mContainerView;
    }

    @Override
    public void refreshList() {
        // ComplaintMainActivity calls this on a refresh event, and it takes the same presenter
        // path as a pull-to-refresh.
        mComplaintListPresenter.refreshData();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void showNoData() {
        showNoData(AppGlobals.getString2(R.string.no_data));
    }


    @Override
    public void showNoData(String tip) {
        mRecyclerView.setVisibility(View.GONE);
        if (noDataView == null) {
            // The first inflate replaces the stub with its layout, so later calls reuse noDataView
            // and only change its visibility.
            noDataView = ((ViewStub) mContainerView.findViewById(R.id.no_data_vs)).inflate();
            promptVsTv = (TextView) noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }

        // A blank tip leaves the prompt's current text in place.
        if (StringUtils.isNotBlank(tip)) {
            promptVsTv.setText(tip);
        }
    }

    @Override
    public void setPageTitle(String title) {

    }

    @Override
    public void showErr(String message) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showSuccess(String message) {

    }


    @Override
    public void showWarning(String message) {
        Toasty.warning(getHoldingActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toDetail(Intent intent) {
        // Only the target class is filled in; any extras come from whoever built the intent. The
        // application context supplies the package name.
        intent.setClass(AppGlobals.getContext().getApplicationContext(), ComplaintOperationActivity.class);
        // The recycler view serves as the anchor of the launch animation.
        getHoldingActivity().launchAnimation(intent, mRecyclerView);
    }

    @Override
    public void setPresenter(ComplaintListPresenter presenter) {
        mComplaintListPresenter = presenter;
    }


}
