/*
 * Shows today's shared-parking earnings and a list of earning records whose adapter, data and
 * paging come from SharedEarningsPresenter. The constructor creates the presenter, which is meant
 * to hand itself back through setPresenter. onCreate sets the layout, then calls start and then
 * initData. Pull-to-refresh and load-more gestures only notify the presenter. The presenter
 * reports back through setAdapter, setTodayEarning, hideRefresh, hideLoadMore and the no-data
 * methods, and toDetail opens SharedEarningsDetailActivity with an intent the presenter built.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedEarningsPresenter;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedEarningsView;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

/**
 * 共享收益
 */

public class SharedEarningsActivity extends AppBaseActivity implements ISharedEarningsView{
    // 今日收益
    private TextView todayEarningsTv;
    // 内容
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    // no data
    private View noDataView;
    private TextView promptVsTv;


    // Presenter
    private SharedEarningsPresenter mSharedEarningsPresenter;

    /**
     * Only constructs the presenter; the field is set only if the presenter's constructor calls
     * setPresenter, otherwise onCreate fails on a null presenter.
     */
    public SharedEarningsActivity() {
        // Presenter 通过 setPresenter 回填
        new SharedEarningsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_earnings);
        // start runs before initData, and both follow setContentView so the layout exists when the
        // presenter touches views.
        mSharedEarningsPresenter.start();
        mSharedEarningsPresenter.initData();
    }

    /*-------------------------------------------------Presenter 操作 View-----------------------------------------------*/
    @Override
    public void setPresenter(SharedEarningsPresenter presenter) {
        mSharedEarningsPresenter = presenter;
    }

    @Override
    public void showLoading(String msg) {
        super.showProgressLoading(msg);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();

    }

    @Override
    public void showErr(String msg) {
        Toasty.error(AppGlobals.getContext(), msg).show();
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(AppGlobals.getContext(), msg).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(AppGlobals.getContext(), msg).show();
    }

    @Override
    public void setPageTitle(String title) {

    }

    @Override
    public void initView() {
        // 收益
        todayEarningsTv = $(R.id.today_earnings_tv);

        ImageButton back = $(R.id.back_ib);

        // 内容
            // init RecyclerView
        mRecyclerView = $(R.id.recycler_view);
        // Vertical list; the adapter is attached later, when the presenter calls setAdapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            // init SmartRefreshLayout
        mSmartRefreshLayout = $(R.id.smartRefreshLayout);
        // These listeners only notify the presenter; the refresh or load-more indicator stays
        // until the presenter calls hideRefresh or hideLoadMore.
        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshlayout -> mSharedEarningsPresenter.refreshData());
        mSmartRefreshLayout.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) refreshlayout -> mSharedEarningsPresenter.loadMoreData());

        // 回退
        back.setOnClickListener(v -> mSharedEarningsPresenter.toBack());
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void toDetail(Intent intent) {
        // The presenter fills the intent's extras; only the target class is set here, and the
        // transition starts from the list.
        intent.setClass(getApplicationContext(), SharedEarningsDetailActivity.class);
        launchAnimation(intent, mRecyclerView);
    }

    @Override
    public void hideRefresh(boolean isSuccess) {
        // isSuccess is passed on so the refresh header can end in its success or failure state.
        mSmartRefreshLayout.finishRefresh(isSuccess);
    }

    @Override
    public void hideLoadMore(boolean isSuccess) {
        mSmartRefreshLayout.finishLoadMore(isSuccess);
    }



    @Override
    public void showNoData() {
        // Falls back to the generic no-data string.
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void showNoData(String promptMsg) {
        mRecyclerView.setVisibility(View.GONE);
        // A ViewStub can be inflated only once and is then replaced in the layout, so the inflated
        // view is cached and later calls just make it visible again.
        if (noDataView == null) {
            noDataView = ((ViewStub) $(R.id.no_data_vs)).inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // A blank message keeps whatever text the prompt view already shows.
        if (StringUtils.isNotBlank(promptMsg)) {
            promptVsTv.setText(promptMsg);
        }
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // noDataView stays null until showNoData first inflates the stub, so before that there is
        // nothing to hide.
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTodayEarning(String earning) {
        todayEarningsTv.setText(earning);
    }
}
