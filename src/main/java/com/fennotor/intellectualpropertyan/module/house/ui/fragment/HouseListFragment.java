/*
 * Lists the houses of one building unit, passed in the fragment arguments, and reuses
 * HouseListPresenter with this fragment as the view. onCreateView inflates the shared list layout,
 * reads the unit, then starts the presenter and asks it to load; onResume asks it to update.
 * Pull-to-refresh and load-more go to the presenter, which ends them through hideRefresh and
 * hideLoadMore. Loading dialogs, alerts and navigation go through the holding activity. This view
 * supplies no keyword and shows no filter menu.
 */
package com.fennotor.intellectualpropertyan.module.house.ui.fragment;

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
import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.module.house.presenter.HouseListPresenter;
import com.fennotor.intellectualpropertyan.module.house.ui.HouseDetailActivity;
import com.fennotor.intellectualpropertyan.module.house.view.IHouseListView;
import com.fennotor.intellectualpropertyan.module.inhabitant.adapter.recyclerview.SelectorAdapter;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.fenvabex.widgets.dialog.DialogButton;

import es.dmoral.toasty.Toasty;

public class HouseListFragment extends BaseFragment implements IHouseListView {

    private View mContainerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private View noDataView;
    private TextView promptVsTv;
    private HouseListPresenter mHouseListPresenter = new HouseListPresenter(this);
    /**
     * Set from the arguments on creation and replaced by updateInitialData. The presenter reads it
     * through getUnit.
     */
    private BuildingUnit mBuildingUnit;


    @Override
    public String getKeyword() {
        // This view has no search field, so the presenter always receives null as the keyword
        // here.
        return null;
    }

    @Override
    public BuildingUnit getUnit() {
        return mBuildingUnit;
    }

    @Override
    public void hideLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void hideLoading() {
        getHoldingActivity().hideProgressLoading();
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRefresh(boolean success) {
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    public void hideSelector() {

    }

    @Override
    public void initSelector(SelectorAdapter buildingAdapter, SelectorAdapter unitAdapter) {

    }

    /**
     * Must run after onCreateView has assigned mContainerView, since both the list and the refresh
     * layout are looked up inside it.
     */
    @Override
    public void initView() {
        mRecyclerView = mContainerView.findViewById(R.id.recycler_view);
        //列表
        LinearLayoutManager manager = new LinearLayoutManager(getHoldingActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // 分隔线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getHoldingActivity(), DividerItemDecoration.VERTICAL));
        // 增加、删除动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mSmartRefreshLayout = mContainerView.findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> mHouseListPresenter.refreshData());
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> mHouseListPresenter.loadMoreData());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainerView = inflater.inflate(R.layout.common_recyclerview, container, false);
        // The fragment must be created with arguments holding a serializable BuildingUnit under
        // "buildingUnit". Null arguments throw here. The unit is read before start so the
        // presenter's first load can use it.
        mBuildingUnit = (BuildingUnit) getArguments().getSerializable("buildingUnit");
        mHouseListPresenter.start();
        mHouseListPresenter.initData();
        return mContainerView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after the first creation, not only when the fragment returns to the
        // foreground.
        mHouseListPresenter.updateData();
    }

    @Override
    public void refreshList() {
        // Reloads with the unit currently stored, so it picks up a unit set by updateInitialData.
        mHouseListPresenter.refreshData();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setPageTitle(String pageTitle) {

    }

    @Override
    public void setSelectorChoose(String value) {

    }

    @Override
    public void setSelectorDef(String value, int index) {

    }

    @Override
    public void showAlertDialog(String message, DialogButton... buttons) {
        getHoldingActivity().showWXAlertDialog(message, buttons);
    }

    @Override
    public void showErr(String errInfo) {
        Toasty.error(getHoldingActivity(), errInfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String loadingPrompt) {
        getHoldingActivity().showProgressLoading(loadingPrompt);
    }

    @Override
    public void showNoData() {
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    /**
     * The ViewStub can be inflated only once, so the result is cached and only made visible on
     * later calls. A blank message keeps the prompt text already shown.
     */
    @Override
    public void showNoData(String noDataInfo) {
        mRecyclerView.setVisibility(View.GONE);
        if (noDataView == null) {
            ViewStub noDataVs = mContainerView.findViewById(R.id.no_data_vs);
            noDataView = noDataVs.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNotBlank(noDataInfo)) {
            promptVsTv.setText(noDataInfo);
        }
    }

    @Override
    public void showSuccess(String successInfo) {
        Toasty.success(getHoldingActivity(), successInfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String warningInfo) {
        Toasty.warning(getHoldingActivity(), warningInfo, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toAddHouse() {

    }

    @Override
    public void toDetail(Intent intent) {
        // The target class is set on the presenter's intent, keeping its extras. The activity is
        // then started through the holding activity, with the list as the transition's source
        // view.
        intent.setClass(AppGlobals.getContext().getApplicationContext(), HouseDetailActivity.class);
        getHoldingActivity().launchAnimation(intent, mRecyclerView);
    }

    @Override
    public void updateInitialData(BuildingUnit arg) {
        // Only stores the unit. Call refreshList afterwards to load its houses.
        mBuildingUnit = arg;
    }

    @Override
    public void setPresenter(HouseListPresenter presenter) {
        mHouseListPresenter = presenter;
    }
}
