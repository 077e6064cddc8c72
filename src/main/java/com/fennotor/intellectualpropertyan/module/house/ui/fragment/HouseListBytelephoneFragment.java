/*
 * Shows the houses linked to one property owner, who is passed in the fragment arguments.
 * onCreateView inflates the shared list layout, reads the owner, then starts the presenter and
 * asks it to load. The presenter reads the owner through getPropertyOwner and then calls
 * setAdapter, showNoData or hideNoData. updateInitialData only swaps the stored owner, and
 * refreshList reloads through initData, so a caller changing owners needs both.
 */
package com.fennotor.intellectualpropertyan.module.house.ui.fragment;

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

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.module.house.presenter.HouseListByTelephonePresenter;
import com.fennotor.intellectualpropertyan.module.house.view.IHouseListBytelephoneView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HouseListBytelephoneFragment extends BaseFragment implements IHouseListBytelephoneView {
    private View mContainerView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private View noDataView;
    private TextView promptVsTv;
    /**
     * Set from the arguments on creation and replaced by updateInitialData. The presenter reads it
     * through getPropertyOwner.
     */
    private PropertyOwner mPropertyOwner;

    private HouseListByTelephonePresenter mHouseListByTelephonePresenter = new HouseListByTelephonePresenter(this);

    @Override
    public PropertyOwner getPropertyOwner() {
        return mPropertyOwner;
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        mSmartRefreshLayout = mContainerView.findViewById(R.id.smartRefreshLayout);
        mRecyclerView = mContainerView.findViewById(R.id.recycler_view);
        //列表
        LinearLayoutManager manager = new LinearLayoutManager(getHoldingActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // 分隔线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getHoldingActivity(), DividerItemDecoration.VERTICAL));
        // 增加、删除动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Pull-to-refresh and load-more end at once without asking the presenter. Reloading goes
        // through refreshList instead.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> mSmartRefreshLayout.finishRefresh());
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> mSmartRefreshLayout.finishLoadMore());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContainerView = inflater.inflate(R.layout.common_recyclerview, container, false);
        // The fragment must be created with arguments holding a serializable PropertyOwner under
        // "inhabitant". Null arguments throw here, and a missing key leaves the owner null. The
        // owner is read before start so the presenter sees it on its first load.
        mPropertyOwner = (PropertyOwner) getArguments().getSerializable("inhabitant");
        mHouseListByTelephonePresenter.start();
        mHouseListByTelephonePresenter.initData();
        return mContainerView;
    }

    @Override
    public void refreshList() {
        // Reloads with whatever owner is currently stored, including one set by updateInitialData.
        mHouseListByTelephonePresenter.initData();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setPageTitle(String pageTitle) {

    }

    @Override
    public void showErr(String errInfo) {

    }

    @Override
    public void showLoading(String loadingPrompt) {

    }

    @Override
    public void showNoData() {
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    /**
     * The ViewStub can be inflated only once, so the inflated view is cached and only shown again
     * on later calls. A blank message keeps the previous prompt text.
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

    }

    @Override
    public void showWarning(String warningInfo) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void updateInitialData(PropertyOwner arg) {
        // Only stores the owner. Nothing is reloaded until refreshList is called.
        mPropertyOwner = arg;
    }

    @Override
    public void setPresenter(HouseListByTelephonePresenter presenter) {
        mHouseListByTelephonePresenter = presenter;
    }
}
