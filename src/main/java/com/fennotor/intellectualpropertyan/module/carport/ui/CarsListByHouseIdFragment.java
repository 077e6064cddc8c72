/*
 * Shows the vehicles of one house in a RecyclerView and switches to a ViewStub prompt when the
 * list is empty or the load fails. It creates its presenter in the constructor and serves as that
 * presenter's view. onCreateView inflates the layout, takes the House from the arguments and calls
 * start and then initData. It registers no refresh or load-more listener, so within this class
 * initData is called only from onCreateView and updateInitialData.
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
import com.fennotor.intellectualpropertyan.module.carport.presenter.CarsListByHouseIdPresenter;
import com.fennotor.intellectualpropertyan.module.carport.view.ICarsListByHouseIdView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CarsListByHouseIdFragment extends BaseFragment implements ICarsListByHouseIdView {
    private View mContainerView;
    private CarsListByHouseIdPresenter mCarsListByHouseIdPresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private House mHouse;

    private View noDataView;
    private TextView promptVsTv;

    public CarsListByHouseIdFragment() {

        mCarsListByHouseIdPresenter = new CarsListByHouseIdPresenter(this);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mContainerView = inflater.inflate(R.layout.common_recyclerview, container, false);
        // Cleared so that showNoData inflates the new layout's ViewStub instead of reusing views
        // from an earlier onCreateView.
        noDataView = null;
        promptVsTv = null;
        // Needed before initData, which builds its query from getHouse().getId().
        mHouse = (House)getArguments().getSerializable("house");
        // start triggers initView on the just-inflated layout and creates the adapter that the
        // initData callback notifies.
        mCarsListByHouseIdPresenter.start();
        mCarsListByHouseIdPresenter.initData();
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
        // Reloads for the new house at once; the layout and adapter must already exist.
        mHouse = house;
        mCarsListByHouseIdPresenter.initData();
    }

    @Override
    public void hideRefresh(boolean isSuccess) {
        // Called with true after a non-empty result, and with false after an empty one or an
        // error.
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
            // Inflating uses up the ViewStub, so it is done once and the result is cached; later
            // calls only toggle visibility.
            noDataView = ((ViewStub) mContainerView.findViewById(R.id.no_data_vs)).inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // Blank prompts leave the current text in place.
        if (StringUtils.isNotBlank(prompt)) {
            promptVsTv.setText(prompt);
        }
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // Null when showNoData never ran, so only the RecyclerView needs showing.
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(CarsListByHouseIdPresenter presenter) {
        mCarsListByHouseIdPresenter = presenter;
    }

    @Override
    public Activity getMe() {
        // The activity returned here is the Context the presenter gives CarListAdapter.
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
