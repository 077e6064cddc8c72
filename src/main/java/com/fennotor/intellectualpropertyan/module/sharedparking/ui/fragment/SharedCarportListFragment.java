/*
 * Lists shared carports in a pull-to-refresh RecyclerView as the passive view of
 * SharedCarportListPresenter. The constructor lets the presenter register itself through
 * setPresenter, and onCreateView inflates the layout before calling start and initData. Refresh
 * and load-more gestures go to the presenter. The presenter answers through hideRefresh,
 * hideLoadMore, setAdapter and the no-data methods. getCurrentId and getStatus return values from
 * the fragment's arguments Bundle.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.ui.fragment;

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
import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedCarportListPresenter;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedCarportListView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

public class SharedCarportListFragment extends BaseFragment implements ISharedCarportListView {
    /**
     * Root view from onCreateView. All view lookups search inside it, so the view methods need
     * onCreateView to have run first.
     */
    private View mContainerView;

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Null until the first showNoData inflates the stub. hideNoData guards against that.
     */
    private View noDataView;
    private TextView promptVsTv;


    private SharedCarportListPresenter mSharedCarportListPresenter;

    public SharedCarportListFragment() {
        // the presenter hands itself back through setPresenter
        new SharedCarportListPresenter(this);
    }

    @Override
    public int getCurrentId() {
        // Reads "id" from the arguments Bundle, which must have been set at creation. A missing
        // key yields 0.
        return getArguments().getInt("id");
    }

    @Override
    public int getStatus() {
        return getArguments().getInt("status");
    }

    @Override
    public void hideLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }

    /**
     * Both loading hooks are empty, so this list shows no progress dialog. Only the refresh
     * layout's own indicators appear.
     */
    @Override
    public void hideLoading() {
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
     * Binds the list and refresh layout from mContainerView, so it depends on the inflate in
     * onCreateView having happened.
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
                mSharedCarportListPresenter.refreshData();
            }

        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mSharedCarportListPresenter.loadMoreData();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated before the presenter calls so that view methods reached from
        // start or initData find it.
        mContainerView = inflater.inflate(R.layout.common_recyclerview, container, false);
        mSharedCarportListPresenter.start();
        mSharedCarportListPresenter.initData();

        return mContainerView;
    }

    @Override
    public void setPageTitle(String pageTitle) {

    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void showNoData(String msg) {
        mRecyclerView.setVisibility(View.GONE);
        if (noDataView == null) {

            // The stub can be inflated only once. The result is kept in noDataView, and repeat
            // calls take the else branch and just show it.
            ViewStub viewStub = mContainerView.findViewById(R.id.no_data_vs);
            noDataView = viewStub.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);

        } else {
            noDataView.setVisibility(View.VISIBLE);
        }

        // A blank or null message keeps the prompt's previous text.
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
    public void setPresenter(SharedCarportListPresenter presenter) {
        mSharedCarportListPresenter = presenter;
    }

    /**
     * Uses the shared no_data string resource as the default message.
     */
    @Override
    public void showNoData() {
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

}
