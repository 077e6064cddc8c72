/*
 * Hosts the carport list of one house: a RecyclerView inside a SmartRefreshLayout, with a
 * ViewStub-backed prompt when there is nothing to show. The fragment builds its presenter in its
 * constructor and serves as that presenter's view. onCreateView inflates the layout, reads the
 * House argument and calls start and then initData. Pull-to-refresh and load-more repeat initData,
 * and the presenter reports back through hideRefresh, hideLoadMore, showNoData and hideNoData.
 */
package com.fennotor.intellectualpropertyan.module.carport.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.CommonAdapter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.module.carport.presenter.CarportListByHouseIdPresenter;
import com.fennotor.intellectualpropertyan.module.carport.view.ICarportListByHouseIdView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class CarportListByHouseIdFragment extends BaseFragment implements ICarportListByHouseIdView {
    private View mContainerView;
    private CarportListByHouseIdPresenter mCarportListByHouseIdPresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private House mHouse;

    private View noDataView;
    private TextView promptVsTv;

    public CarportListByHouseIdFragment() {

        // The presenter's constructor already calls setPresenter with this same object, so the
        // field holds it either way.
        mCarportListByHouseIdPresenter = new CarportListByHouseIdPresenter(this);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mContainerView = inflater.inflate(R.layout.common_recyclerview, container, false);
        // Reset because the new layout has a fresh, uninflated ViewStub; references kept from an
        // earlier view would point at views no longer on screen.
        noDataView = null;
        promptVsTv = null;

        // Requires the arguments bundle; mHouse must be set before initData below, which reads
        // getHouse().getId().
        mHouse = (House)getArguments().getSerializable("house");

        // start calls back into initView, which needs mContainerView already inflated, and it
        // builds the adapter that initData's callback notifies.
        mCarportListByHouseIdPresenter.start();
        mCarportListByHouseIdPresenter.initData();

        return mContainerView;

    }

    @Override
    public void initView() {
        mRecyclerView = mContainerView
                .findViewById(R.id.recycler_view);
        mSmartRefreshLayout = mContainerView.findViewById(R.id.smartRefreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHoldingActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //用于分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getHoldingActivity(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Both gestures rerun the same full house query; the presenter then ends the gesture
        // through hideRefresh and hideLoadMore.
        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> mCarportListByHouseIdPresenter.initData());

        mSmartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> mCarportListByHouseIdPresenter.initData());
    }

    @Override
    public void setAdapter(CommonAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public House getHouse() {
        return mHouse;
    }

    @Override
    public void updateInitialData(House house) {
        // Switches to another house and reloads at once; onCreateView must have run, since the
        // reload updates the adapter and views.
        mHouse = house;
        mCarportListByHouseIdPresenter.initData();
    }

    @Override
    public void hideRefresh(boolean isSuccess) {
        // The presenter passes true only after a non-empty list, and false after an empty result
        // or an error.
        mSmartRefreshLayout.finishRefresh(isSuccess);
    }

    @Override
    public void hideLoadMore(boolean isSuccess) {
        mSmartRefreshLayout.finishLoadMore(isSuccess);
    }

    @Override
    public void showNoData() {
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void showNoData(String prompt) {
        mRecyclerView.setVisibility(View.GONE);
        if (noDataView == null) {
            // A ViewStub can be inflated only once, so the first call inflates it and caches the
            // result, and later calls only make it visible again.
            noDataView = ((ViewStub) mContainerView.findViewById(R.id.no_data_vs)).inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // A blank prompt keeps the text the prompt view already shows.
        if (StringUtils.isNotBlank(prompt)) {
            promptVsTv.setText(prompt);
        }
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // Null if showNoData never ran; then only the list needs showing.
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(CarportListByHouseIdPresenter presenter) {
        mCarportListByHouseIdPresenter = presenter;
    }

    @Override
    public Activity getMe() {
        // The presenter uses this activity as the Context for its adapter.
        return getHoldingActivity();
    }

    @Override
    public void showLoading(String prompt) {

    }

    @Override
    public void showErr(String prompt) {

    }

    @Override
    public void showSuccess(String prompt) {

    }

    @Override
    public void showWarning(String prompt) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setPageTitle(String pageTitle) {

    }
}
