/*
 * Shows the units of one building in a pull-to-refresh, paged RecyclerView and serves as the view
 * for UnitListPresenter. The building comes from the fragment arguments, and the presenter
 * supplies the adapter. The fragment forwards refresh and load-more gestures to refreshData and
 * loadMoreData, and the presenter reports back through the hide and show methods. Loading dialogs,
 * alert dialogs and detail navigation are delegated to the holding activity, while toasts go
 * through Toasty with the application context.
 */
package com.fennotor.intellectualpropertyan.module.building.ui.fragment;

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

import com.fenvabex.widgets.dialog.DialogButton;
import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.module.building.Presenter.UnitListPresenter;
import com.fennotor.intellectualpropertyan.module.building.ui.UnitDetailActivity;
import com.fennotor.intellectualpropertyan.module.building.view.IUnitListView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

/**
 * @Description : 单元列表
 */
public class UnitListFragment extends BaseFragment implements IUnitListView {

    /**
     * Set only by setPresenter, not by the constructor; every listener and lifecycle call here
     * goes through it.
     */
    private UnitListPresenter mUnitListPresenter;
    private Building mBuilding;
    private View mContainerView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Inflated lazily from the no_data_vs ViewStub on the first showNoData and then reused; it is
     * null until then.
     */
    private View noDataView;
    private TextView promptVsTv;

    public UnitListFragment() {
        new UnitListPresenter(this);
    }

    @Override
    public Building getBuilding() {
        return mBuilding;
    }

    @Override
    public void hideLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void hideLoading() {
        getHoldingActivity().hideProgressLoading();
    }

    /**
     * noDataView is null if showNoData never ran, hence the check.
     */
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
    public void initView() {
        mRecyclerView = mContainerView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppGlobals.getContext().getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(AppGlobals.getContext().getApplicationContext(), DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mSmartRefreshLayout = mContainerView.findViewById(R.id.smartRefreshLayout);
        // Each gesture only forwards to the presenter; hideRefresh and hideLoadMore end the
        // spinner it starts.
        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> mUnitListPresenter.refreshData());
        mSmartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> mUnitListPresenter.loadMoreData());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainerView = inflater.inflate(R.layout.common_recyclerview, container, false);
        // Expects a Serializable Building under the key building in the arguments.
        mBuilding = (Building) getArguments().getSerializable("building");
        mUnitListPresenter.start();
        mUnitListPresenter.initData();
        return mContainerView;
    }

    /**
     * Runs after onCreateView on the first show too, so a fresh fragment calls initData and then
     * updateData; returning from UnitDetailActivity also triggers updateData.
     */
    @Override
    public void onResume() {
        super.onResume();
        mUnitListPresenter.updateData();
    }

    @Override
    public void refreshList() {
        mUnitListPresenter.initData();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showAlertDialog(String msg, DialogButton... buttons) {
        getHoldingActivity().showWXAlertDialog(msg, buttons);
    }

    @Override
    public void showErr(String msg) {
        Toasty.error(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String msg) {
        getHoldingActivity().showProgressLoading(msg);
    }

    @Override
    public void showNoData(String msg) {
        mRecyclerView.setVisibility(View.GONE);
        if (noDataView == null) {
            // A ViewStub can be inflated only once and leaves the hierarchy afterwards, so the
            // inflated view is cached and later calls just make it visible again.
            noDataView = ((ViewStub) mContainerView.findViewById(R.id.no_data_vs)).inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }

        // A blank message leaves whatever text the prompt already shows.
        if (StringUtils.isNotBlank(msg)) {
            promptVsTv.setText(msg);
        }
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(AppGlobals.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPageTitle(String pageTitle) {

    }

    @Override
    public void setPresenter(UnitListPresenter presenter) {
        mUnitListPresenter = presenter;
    }

    @Override
    public void showNoData() {
        // Uses the no_data string resource as the prompt text.
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void toDetail(Intent intent) {
        // Keeps the caller's extras and only sets the target class; the RecyclerView is passed to
        // launchAnimation along with the intent.
        intent.setClass(AppGlobals.getContext().getApplicationContext(), UnitDetailActivity.class);
        getHoldingActivity().launchAnimation(intent, mRecyclerView);
    }

    @Override
    public void updateInitialData(Building initialData) {
        // Only stores the building; the list is not reloaded until refreshList, a refresh gesture
        // or onResume runs the presenter again.
        mBuilding = initialData;
    }
}
