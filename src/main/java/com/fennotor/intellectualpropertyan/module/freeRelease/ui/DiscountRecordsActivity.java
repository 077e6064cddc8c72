/*
 * Lists discount records in a vertical list with pull-to-refresh, load-more, keyword search and a
 * filter popup, acting as the passive view for DiscountRecordsPresenter. The presenter is created
 * in the constructor and supplies the adapter, the time label and the data state. User gestures
 * (refresh, load more, back, filter, search) are forwarded to the presenter, and loading,
 * empty-state and toast feedback are shown at its request. Filter choices arrive as
 * DiscountCondition events on the default EventBus, which is registered between onCreate and
 * onDestroy, and are passed back to the presenter.
 */
package com.fennotor.intellectualpropertyan.module.freeRelease.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.freeRelease.presenter.DiscountRecordsPresenter;
import com.fennotor.intellectualpropertyan.module.freeRelease.view.IDiscountRecordsView;
import com.fennotor.intellectualpropertyan.widget.PopupDiscountCondition;
import com.fennotor.intellectualpropertyan.widget.model.DiscountCondition;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import es.dmoral.toasty.Toasty;

public class DiscountRecordsActivity extends AppBaseActivity implements IDiscountRecordsView {
    /**
     * Assigned through setPresenter while the constructor runs, so it is already non-null when
     * onCreate calls start and initData.
     */
    private DiscountRecordsPresenter mDiscountRecordsPresenter;

    private TextView tvChooseTime;

    private RecyclerView mRecyclerView;

    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Stays null until showNoData first inflates the no_data_vs stub; the null checks in
     * hideNoData and showNoData rely on that.
     */
    private View noDataView;

    /**
     * Prompt label inside the inflated empty view, assigned at the same moment as noDataView.
     */
    private TextView promptVsTv;
    private ImageView ivFilter;

    private EditText etKeywrod;

    public DiscountRecordsActivity() {
        // the presenter hands itself back through setPresenter
        new DiscountRecordsPresenter(this);
    }

    @Override
    public void setPresenter(DiscountRecordsPresenter discountRecordsPresenter) {
        this.mDiscountRecordsPresenter = discountRecordsPresenter;
    }

    @Override
    public void showNoData() {
        // Falls back to the shared no_data string as the prompt text.
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void setPageTitle(String title) {

    }

    @Override
    public String geKeywrod() {
        return etKeywrod.getText().toString();
    }

    @Override
    public void hideLoadMore(boolean success) {
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // The empty view may never have been inflated, so it is hidden only when it exists.
        if (null != noDataView) noDataView.setVisibility(View.GONE);
    }

    @Override
    public void hideRefresh(boolean success) {
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    public void initView() {
        ImageView backView = $(R.id.iv_back);
        ivFilter = $(R.id.iv_filter);
        tvChooseTime = $(R.id.tv_choose_time);
        mRecyclerView = $(R.id.recycler_view);
        mRecyclerView.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSmartRefreshLayout = $(R.id.smartRefreshLayout);
        // SmartRefreshLayout keeps its refresh indicator running until finishRefresh is called,
        // which happens here only through hideRefresh.
        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            mDiscountRecordsPresenter.refreshData();
        });
        mSmartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            mDiscountRecordsPresenter.loadMoreData();
        });
        backView.setOnClickListener(v -> mDiscountRecordsPresenter.toBack());
        ivFilter.setOnClickListener(v -> mDiscountRecordsPresenter.showChooseCondition());
        etKeywrod = $(R.id.et_keyword);
        // Makes the soft keyboard show a search key, whose action the listener below handles.
        etKeywrod.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etKeywrod.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Only the search action is consumed: it hides the keyboard and reloads through
            // refreshData. Other actions return false so the editor's default handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideKeyboard(v, v.getContext());
                mDiscountRecordsPresenter.refreshData();
                return true;
            }
            return false;
        });
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setTimeChoose(String timeChoose) {
        tvChooseTime.setText(timeChoose);
    }

    @Override
    public void showChooseCondition(DiscountCondition discountCondition) {
        // The popup is anchored on the filter icon and seeded with the condition the presenter
        // passes in.
        new PopupDiscountCondition(ivFilter,discountCondition).show();
    }

    @Override
    public void showErr(String err) {
        Toasty.error(AppGlobals.getContext(), err).show();
    }

    @Override
    public void showLoading(String msg) {
        super.showProgressLoading(msg);
    }

    @Override
    public void showNoData(String msg) {
        mRecyclerView.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so it is inflated on the first call and the
        // resulting view is just made visible after that.
        if (null == noDataView) {
            ViewStub vs = $(R.id.no_data_vs);
            noDataView = vs.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // A blank message leaves whatever text the prompt already shows.
        if (StringUtils.isNotBlank(msg)) promptVsTv.setText(msg);
    }

    @Override
    public void showSuccess(String success) {
        Toasty.success(AppGlobals.getContext(), success).show();

    }

    @Override
    public void showWarning(String warning) {
        Toasty.warning(AppGlobals.getContext(), warning).show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set before the presenter starts, so the $ lookups in initView resolve
        // against this layout's views.
        setContentView(R.layout.activity_discount_records);
        // Registered here and unregistered in onDestroy, so filter events reach this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        mDiscountRecordsPresenter.start();
        mDiscountRecordsPresenter.initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each DiscountCondition posted to the default bus and hands it to
     * the presenter to filter the results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountCondition discountCondition) {
        mDiscountRecordsPresenter.filtrateFroResult(discountCondition);
    }
}
