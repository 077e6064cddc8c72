/*
 * Shows a paged, pull-to-refresh list of the owners of one House passed in the arguments, as the
 * view for InhabitantListByHouseIdPresenter. onCreateView inflates the shared recycler layout,
 * reads the house, starts the presenter and requests the first page. The presenter calls back
 * through getHouse, setAdapter and the show/hide methods. Progress dialogs and detail navigation
 * go through the holding activity, and updateInitialData swaps the house and reloads.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.module.inhabitant.presenter.InhabitantListByHouseIdPresenter;
import com.fennotor.intellectualpropertyan.module.inhabitant.ui.InhabitantDetailActivity;
import com.fennotor.intellectualpropertyan.module.inhabitant.view.IInhabitantListByHouseIdView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

/**
 * <p>
 * 业主列表 Fragment
 * <p/>
 */
public class InhabitantListByHouseIdFragment extends BaseFragment implements IInhabitantListByHouseIdView {

    /**
     * Assigned only in setPresenter, which has to happen before onCreateView calls start on it.
     */
    private InhabitantListByHouseIdPresenter mInhabitantListPresenter;

    private SmartRefreshLayout mSmartRefreshLayout;

    private RecyclerView mRecyclerView;

    /**
     * Belongs to the current view hierarchy. onCreateView clears it whenever the view is rebuilt.
     */
    private View noDataView;

    private TextView promptVsTv;

    private View mContainerView;

    private House mHouse;

    public InhabitantListByHouseIdFragment() {
        new InhabitantListByHouseIdPresenter(this);
    }

    @Override
    public House getHouse() {
        return this.mHouse;
    }

    @Override
    public void hideLoadMore(boolean isLoadmore) {
        mSmartRefreshLayout.finishLoadMore(isLoadmore);
    }

    @Override
    public void hideLoading() {
        // The progress dialog belongs to the host activity, so the fragment asks it to hide the
        // dialog.
        getHoldingActivity().hideProgressLoading();
    }

    @Override
    public void hideNoData() {
        this.mRecyclerView.setVisibility(View.VISIBLE);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRefresh(boolean isRefresh) {
        mSmartRefreshLayout.finishRefresh(isRefresh);
    }

    @Override
    public void initView() {
        // Reads from mContainerView, so this must run after onCreateView has inflated the layout.
        this.mRecyclerView = mContainerView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHoldingActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.mRecyclerView.addItemDecoration(new DividerItemDecoration(getHoldingActivity(), LinearLayoutManager.VERTICAL));
        this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        this.mSmartRefreshLayout = mContainerView.findViewById(R.id.smartRefreshLayout);
        // Pull-down calls refreshData and pull-up calls loadMoreData. Each indicator keeps
        // spinning until hideRefresh or hideLoadMore is called.
        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            mInhabitantListPresenter.refreshData();
        });
        mSmartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            mInhabitantListPresenter.loadMoreData();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainerView = inflater.inflate(R.layout.common_recyclerview, container, false);
        // A fragment can outlive its view. Clearing these makes showNoData inflate the stub in the
        // new layout instead of showing a view from the discarded one.
        noDataView = null;
        promptVsTv = null;
        Bundle bundle = getArguments();
        // The arguments must hold a Serializable under "house". A fragment created without
        // arguments throws here.
        this.mHouse = (House) bundle.getSerializable("house");
        this.mInhabitantListPresenter.start();
        // Asks for the first page right away instead of waiting for a pull.
        mInhabitantListPresenter.refreshData();
        return mContainerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first display this runs after the refreshData in onCreateView, so the presenter gets
        // both calls.
        mInhabitantListPresenter.updateData();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setPageTitle(String title) {

    }

    @Override
    public void setPresenter(InhabitantListByHouseIdPresenter presenter) {
        this.mInhabitantListPresenter = presenter;
    }

    @Override
    public void showErr(String msg) {
        Toasty.error(getHoldingActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String message) {
        getHoldingActivity().showProgressLoading(message);
    }

    @Override
    public void showNoData() {
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void showNoData(String tip) {
        this.mRecyclerView.setVisibility(View.GONE);
        if (noDataView == null) {
            // The stub is gone after its one inflation, so this lookup happens only while
            // noDataView is null.
            ViewStub viewStub = mContainerView.findViewById(R.id.no_data_vs);
            noDataView = viewStub.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // A blank tip keeps the prompt already shown. On first inflation that is whatever the
        // layout holds.
        if (StringUtils.isNotBlank(tip)) {
            promptVsTv.setText(tip);
        }
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(getHoldingActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(getHoldingActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toDetail(Intent toDetailIntent) {
        // The target class is resolved against the host activity, and mRecyclerView is passed as
        // the view for its launchAnimation.
        toDetailIntent.setClass(getHoldingActivity(), InhabitantDetailActivity.class);
        getHoldingActivity().launchAnimation(toDetailIntent, mRecyclerView);
    }

    @Override
    public void updateInitialData(House house) {
        // The house is stored before refreshData, so the reload reads the new house through
        // getHouse.
        this.mHouse = house;
        mInhabitantListPresenter.refreshData();
    }

}
