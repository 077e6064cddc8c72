/*
 * Shows a list of repair orders for one status, with pull-to-refresh and load-more, as the view
 * for RepairListPresenter. The presenter is made in the constructor and is started and asked for
 * data right after the layout is inflated in onCreateView. Refresh and load-more gestures, plus
 * refreshList and updateItem, are sent to the presenter. setAdapter, hideRefresh and hideLoadMore
 * are the view calls that install the adapter and end the spinners. The empty state comes from a
 * ViewStub that is inflated on first use and then swapped with the RecyclerView.
 */
package com.fennotor.intellectualpropertyan.module.repair.ui.fragment;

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
import com.fennotor.intellectualpropertyan.module.repair.presenter.RepairListPresenter;
import com.fennotor.intellectualpropertyan.module.repair.view.IRepairListView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

/**
 * 报修列表
 */

public class RepairListFragment extends BaseFragment implements IRepairListView {

    /**
     * Common
     */
    private RepairListPresenter mRepairListPresenter;

    /**
     * UI
     */
    private View                  mContainerView;//父布局
    /**
     * Stays null until the first showNoData inflates the stub. promptVsTv is set at the same
     * moment.
     */
    private View                  noDataView;//无数据视图
    private TextView              promptVsTv;//提示语
    private RecyclerView          mRecyclerView;//列表视图
    private SmartRefreshLayout    mSmartRefreshLayout;//下拉刷新

    public RepairListFragment() {
        // the presenter registers itself through setPresenter
        new RepairListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mContainerView must be assigned before start and initData, since initView and showNoData
        // look up views through it.
        mContainerView = inflater.inflate(R.layout.common_recyclerview, container, false);
        mRepairListPresenter.start();
        mRepairListPresenter.initData();
        return mContainerView;
    }

    @Override
    public void initView() {
        //初始化recyclerView
        mRecyclerView = mContainerView.findViewById(R.id.recycler_view);
        // Orientation value 1 is RecyclerView.VERTICAL, so rows stack top to bottom.
        LinearLayoutManager manager = new LinearLayoutManager(getHoldingActivity());
        manager.setOrientation(1);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        //init smartRefreshLayout
        mSmartRefreshLayout = mContainerView.findViewById(R.id.smartRefreshLayout);
        // Both gestures only start a load. The spinner keeps turning until hideRefresh or
        // hideLoadMore calls finishRefresh or finishLoadMore.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mRepairListPresenter.refreshData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mRepairListPresenter.loadMoreData();
            }
        });
    }


    @Override
    public void hideLoadMore(boolean success) {
        // The boolean tells the layout whether loading succeeded, which decides how the footer
        // ends.
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void hideRefresh(boolean isRefresh) {
        mSmartRefreshLayout.finishRefresh(isRefresh);
    }

    @Override
    public void refreshList() {
        // Lets outside code start the same reload as a pull-down gesture.
        mRepairListPresenter.refreshData();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getStatus() {
        // Requires the fragment to have arguments. When the key is absent, -1 is returned.
        return getArguments().getInt("status", -1);
    }

    @Override
    public void toDetail(Intent intent, Class detailCls) {
        // The caller's Intent is retargeted at detailCls on the holding activity, keeping any
        // extras it already has, and the list view is passed along to the launch animation.
        intent.setClass(getHoldingActivity(), detailCls);
        getHoldingActivity().launchAnimation(intent, mRecyclerView);
    }

    @Override
    public void updateItem() {
        // The presenter handles item updates through updateData, apart from a full refresh.
        mRepairListPresenter.updateData();
    }


    @Override
    public void showErr(String err) {

    }

    @Override
    public void showWarning(String warn) {
        // Of the message methods, only warnings are shown; errors, success and loading calls do
        // nothing in this fragment.
        Toasty.warning(getHoldingActivity(), warn, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String success) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPageTitle(String title) {

    }

    @Override
    public void showNoData(String msg) {
        mRecyclerView.setVisibility(View.GONE);
        // The stub can be inflated only once, so after the first call the inflated view is just
        // made visible again.
        if (noDataView == null) {
            ViewStub noDataVs = mContainerView.findViewById(R.id.no_data_vs);
            noDataView = noDataVs.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // A blank message keeps the prompt text set before, or the layout's default on first use.
        if (StringUtils.isNotBlank(msg)) {
            promptVsTv.setText(msg);
        }
    }

    @Override
    public void showNoData() {
        // Falls back to the no_data string resource as the prompt.
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // If showNoData never ran, there is no empty view to hide and only the list is shown.
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(RepairListPresenter presenter) {
        mRepairListPresenter = presenter;
    }
}
