/*
 * Parking-record list screen: a RecyclerView inside a SmartRefreshLayout whose adapter the
 * presenter supplies through setAdapter. Pull-to-refresh, load-more, the keyword box and the
 * time-range filter button all forward to the presenter. The presenter reads the keyword back
 * through getKeyword and the launch extras through getCurrentIntent. It reports outcomes through
 * hideRefresh, hideLoadMore and the no-data methods. The presenter is built in the constructor and
 * must have called setPresenter before onCreate runs start and initData, and before onResume runs
 * updateData.
 */
package com.fennotor.intellectualpropertyan.module.parking.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.parking.presenter.ParkingRecordsPresenter;
import com.fennotor.intellectualpropertyan.module.parking.view.IParkingRecordsView;
import com.fennotor.intellectualpropertyan.widget.TimeFrameFiltratePopupWindow;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import es.dmoral.toasty.Toasty;

/**
 * Describe:停车记录列表页
 */
public class ParkingRecordsActivity extends AppBaseActivity implements IParkingRecordsView {

    private ParkingRecordsPresenter mParkingRecordsPresenter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ImageButton filtrateIb;
    private RecyclerView mRecyclerView;
    //无数据展示相关
    private View noDataView;
    private TextView promptVsTv;

    //头部相关
    private TextView titleTv;
    private EditText keywordEt;

    public ParkingRecordsActivity() {
        // 由 presenter 通过 setPresenter 回传自身
        new ParkingRecordsPresenter(this);
    }

    @Override
    public void setPresenter(ParkingRecordsPresenter presenter) {
        this.mParkingRecordsPresenter = presenter;
    }

    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        keywordEt = $(R.id.keyword_et);
        ImageButton backIb = $(R.id.back_ib);
        mRecyclerView = $(R.id.recycler_view);
        filtrateIb = $(R.id.filtrate_ib);

        // Vertical linear list. The adapter itself is attached later by the presenter through
        // setAdapter.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mSmartRefreshLayout = (SmartRefreshLayout) $(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mParkingRecordsPresenter.refreshData();
        });
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mParkingRecordsPresenter.loadMoreData();
        });
        backIb.setOnClickListener(view -> {
            mParkingRecordsPresenter.toBack();
        });
        // Makes the soft keyboard offer a search action, which the listener below treats as
        // submitting the keyword.
        keywordEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        keywordEt.setOnEditorActionListener((view, actionId, keyEvent) -> {
            // Only the search action is handled: the keyboard is hidden, the list reloads, and
            // returning true consumes the event. Other actions return false so default editor
            // handling continues.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideKeyboard(view, view.getContext());
                mParkingRecordsPresenter.refreshData();
                return true;
            }
            return false;
        });
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field reloads at once, so the unfiltered list returns without
                // pressing search. For example, deleting the last character of "A1" triggers this.
                // Non-empty edits never refresh here.
                if (editable.length() == 0) {
                    mParkingRecordsPresenter.refreshData();
                }
            }
        });
        filtrateIb.setOnClickListener(view -> mParkingRecordsPresenter.showTimeFrameFiltrate());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_records_list);
        // start runs before initData, and both run after setContentView so the views are in place.
        mParkingRecordsPresenter.start();
        mParkingRecordsPresenter.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after the first onCreate, because the lifecycle always passes through
        // onResume. On first display, initData and then updateData are both called.
        mParkingRecordsPresenter.updateData();
    }

    @Override
    public void showLoading(String hint) {
        super.showProgressLoading(hint);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void showWarning(String hint) {
        Toasty.warning(AppGlobals.getContext(), hint).show();
    }

    @Override
    public void showErr(String hint) {
        Toasty.error(AppGlobals.getContext(), hint).show();
    }

    @Override
    public void showSuccess(String hint) {
        Toasty.success(AppGlobals.getContext(), hint).show();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setPageTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public Intent getCurrentIntent() {
        return getIntent();
    }

    @Override
    public void hideRefresh(boolean isRefresh) {
        // The flag is handed to SmartRefreshLayout as the success result of the pull-down that
        // just ended.
        mSmartRefreshLayout.finishRefresh(isRefresh);
    }

    @Override
    public void hideLoadMore(boolean isLoadMore) {
        mSmartRefreshLayout.finishLoadMore(isLoadMore);
    }

    @Override
    public void showNoData() {
        // Falls back to the no_data string resource as the prompt text.
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void showNoData(String message) {
        mRecyclerView.setVisibility(View.GONE);
        // A ViewStub can be inflated only once and then leaves the view tree. The inflated view is
        // therefore cached, and later calls just make it visible again.
        if (noDataView == null) {
            ViewStub viewStub = $(R.id.no_data_vs);
            noDataView = viewStub.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // A blank message keeps the previous prompt text, or on first inflation the layout's own
        // default text.
        if (StringUtils.isNotBlank(message)) {
            promptVsTv.setText(message);
        }
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // If no-data was never shown, the stub is still uninflated and there is nothing to hide.
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public String getKeyword() {
        // Returns the raw, untrimmed text, which is empty when the box has been cleared.
        return keywordEt.getText().toString();
    }

    @Override
    public void showTimeFrameFiltrate(int filterSource, long startTime, long endTime, Handler mHandler) {
        // A new popup is built on every call, anchored to the filter button. The filter source,
        // start and end times and the Handler all come from the presenter.
        TimeFrameFiltratePopupWindow timeFrameFiltrate = new TimeFrameFiltratePopupWindow(filtrateIb, filterSource, startTime, endTime, mHandler);
        timeFrameFiltrate.show();
    }
}
