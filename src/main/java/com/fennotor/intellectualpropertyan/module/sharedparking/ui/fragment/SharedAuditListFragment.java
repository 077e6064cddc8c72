/*
 * Shows one status-filtered list of shared-parking audit records in a pull-to-refresh
 * RecyclerView, as the passive view of SharedAuditListPresenter. The constructor creates the
 * presenter, which registers itself through setPresenter, so the presenter field is already set
 * when onCreateView inflates the layout and then calls start and initData. Refresh and load-more
 * gestures go to the presenter. The presenter answers through hideRefresh, hideLoadMore,
 * setAdapter and the no-data methods. toDetail takes an intent, points it at
 * SharedAuditDetailActivity and launches it.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.ui.fragment;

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
import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedAuditListPresenter;
import com.fennotor.intellectualpropertyan.module.sharedparking.ui.SharedAuditDetailActivity;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedAuditListView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

public class SharedAuditListFragment extends BaseFragment implements ISharedAuditListView {
    /**
     * Root view inflated in onCreateView. Every later view lookup searches inside it, so no view
     * method works before onCreateView has run.
     */
    private View mContainerView;

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView       mRecyclerView;
    /**
     * Stays null until the first showNoData inflates the stub, which is why hideNoData checks it
     * for null.
     */
    private View               noDataView;
    private TextView            promptVsTv;


    /**
     * Set through setPresenter while the constructor runs, not assigned directly by this class.
     */
    private SharedAuditListPresenter mSharedAuditListPresenter;

    public SharedAuditListFragment() {
        // the presenter hands itself back through setPresenter
        new SharedAuditListPresenter(this);
    }

    @Override
    public int getStatus() {
        // Reads "status" from the arguments Bundle given when the fragment was created.
        // Bundle.getInt returns 0 when the key is absent, but the Bundle itself must exist.
        return getArguments().getInt("status");
    }

    @Override
    public void hideLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }

    /**
     * The progress indicator belongs to the holding activity, so both loading hooks delegate
     * there.
     */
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

    /**
     * Looks up the list and refresh layout inside mContainerView, so it can only work after the
     * inflate in onCreateView.
     */
    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) mContainerView.findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHoldingActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSmartRefreshLayout = (SmartRefreshLayout) mContainerView.findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mSharedAuditListPresenter.refreshData();
            }

        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mSharedAuditListPresenter.loadMoreData();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself. Inflation
        // comes before start and initData so that view methods reached from them find the layout
        // in place.
        mContainerView = inflater.inflate(R.layout.common_recyclerview, container, false);
        mSharedAuditListPresenter.start();
        mSharedAuditListPresenter.initData();
        return mContainerView;
    }





    @Override
    public void setPageTitle(String pageTitle) {

    }

    /**
     * Reloads by running initData again, the same call used for the first load.
     */
    @Override
    public void refreshList() {
        mSharedAuditListPresenter.initData();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading(String msg) {
        getHoldingActivity().showProgressLoading(msg);
    }

    @Override
    public void showNoData(String msg) {
        mRecyclerView.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so the inflated view is cached in noDataView and
        // later calls only make it visible again.
        if (noDataView == null) {

            ViewStub viewStub = mContainerView.findViewById(R.id.no_data_vs);
            noDataView = viewStub.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);

        } else {
            noDataView.setVisibility(View.VISIBLE);
        }

        // A blank or null message leaves the prompt unchanged, so it keeps the text it showed last
        // or the layout's default.
        if (StringUtils.isNotBlank(msg)) {
            promptVsTv.setText(msg);
        }
    }

    @Override
    public void showErr(String msg) {

    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(AppGlobals.getContext(),msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void toDetail(Intent intent) {
        // Only the target class is set here. Any extras the caller put in the intent stay as they
        // are.
        intent.setClass(AppGlobals.getContext().getApplicationContext(), SharedAuditDetailActivity.class);
        getHoldingActivity().launchAnimation(intent, mRecyclerView);
    }

    @Override
    public void setPresenter(SharedAuditListPresenter presenter) {
        mSharedAuditListPresenter = presenter;
    }

    /**
     * Falls back to the shared no_data string resource.
     */
    @Override
    public void showNoData() {
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

}
