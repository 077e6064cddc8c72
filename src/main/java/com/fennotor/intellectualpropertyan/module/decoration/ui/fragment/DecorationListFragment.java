/*
 * Shows a decoration list with pull-to-refresh and load-more, and acts as the view half of
 * DecorationListPresenter. Building the fragment creates the presenter, which hands itself back
 * through setPresenter, so mDecorationListPresenter is set before any view exists. onCreateView
 * inflates the layout, then starts the presenter and asks it for initial data. initView wires the
 * refresh and load-more gestures to the presenter's refreshData and loadMoreData. The presenter
 * drives the screen back through this class: it installs the adapter, ends the refresh animations,
 * switches the empty-state stub on and off, and opens detail screens.
 */
package com.fennotor.intellectualpropertyan.module.decoration.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.decoration.presenter.DecorationListPresenter;
import com.fennotor.intellectualpropertyan.module.decoration.view.IDecorationListView;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

public class DecorationListFragment extends BaseFragment implements IDecorationListView {
    private View mContainerView;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private DecorationListPresenter mDecorationListPresenter;
    /**
     * Root of the empty-state layout. It stays null until showNoData first inflates the ViewStub,
     * and promptVsTv is looked up inside it at that same moment.
     */
    private View noDataView;
    private TextView promptVsTv;

    public DecorationListFragment() {
        // the presenter registers itself through setPresenter
        new DecorationListPresenter(this);
    }

    @Override
    public void initView() {
        mRecyclerView = mContainerView.findViewById(R.id.recycler_view);
        // The list is vertical and linear; the presenter supplies its adapter later through
        // setAdapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHoldingActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSmartRefreshLayout = mContainerView.findViewById(R.id.smartRefreshLayout);
        // 设置上拉刷新下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mDecorationListPresenter.refreshData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mDecorationListPresenter.loadMoreData();
            }
        });
    }

    @Override
    public int getStatus() {
        // Without arguments the status is -1. With arguments but no "status" key, Bundle.getInt
        // yields 0.
        if (getArguments() == null) {
            return -1;
        }
        return getArguments().getInt("status");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mContainerView is assigned before the presenter is started because the view methods here
        // look up their children inside it.
        mContainerView = inflater.inflate(R.layout.common_recyclerview, container, false);
        mDecorationListPresenter.start();
        mDecorationListPresenter.initData();
        return mContainerView;
    }

    @Override
    public void setPresenter(DecorationListPresenter presenter) {
        mDecorationListPresenter = presenter;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void hideLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void hideRefresh(boolean success) {
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    public void refreshList() {
        // Reloads through the same presenter call that the pull-down gesture uses.
        mDecorationListPresenter.refreshData();
    }

    @Override
    public void showNoData() {
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void showNoData(String prompt) {
        // The list and the empty-state view are shown in turn, never together; hideNoData reverses
        // both steps.
        mRecyclerView.setVisibility(View.GONE);
        if (noDataView == null) {
            // A ViewStub can be inflated only once, so the first call inflates it and keeps the
            // result, and later calls only make that view visible again.
            ViewStub stub = mContainerView.findViewById(R.id.no_data_vs);
            noDataView = stub.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // A blank prompt leaves whatever text the view already shows, such as the no_data string
        // from an earlier call or the layout's own text.
        if (StringUtils.isNotBlank(prompt)) {
            promptVsTv.setText(prompt);
        }
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // The empty-state view may never have been inflated, in which case only the list needs
        // showing.
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWarning(String warning) {
        // Warnings and errors appear as short Toasty toasts over the holding activity.
        Toasty.warning(getHoldingActivity(), warning, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toDetail(Intent intent, Class cls) {
        // The target class is set here, so callers only fill extras into the intent. The intent is
        // then passed to the holding activity's launchAnimation together with the recycler view.
        intent.setClass(getHoldingActivity().getApplicationContext(), cls);
        getHoldingActivity().launchAnimation(intent, mRecyclerView);
    }

    /**
     * Left empty because loading, title and success messages have no display on this list screen.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void setPageTitle(String title) {
    }

    @Override
    public void showErr(String err) {
        Toasty.error(getHoldingActivity(), err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void showSuccess(String msg) {
    }
}
