/*
 * Lists shared-parking orders in a vertical RecyclerView with pull-to-refresh, load-more and a
 * keyword search box, and opens the detail screen for an order. The presenter, created in the
 * constructor and returned through setPresenter, supplies the adapter through setAdapter. The view
 * only reports the keyword and ends the refresh and load-more indicators. Pressing the keyboard's
 * search action, or clearing the box, asks the presenter to refresh. An empty list is shown
 * through a ViewStub that is inflated on first use and only toggled after that.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedParkingOrdersPresenter;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedParkingOrdersView;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

/**
 * 分时车位订单列表
 */
public class SharedParkingOrdersActivity extends AppBaseActivity implements ISharedParkingOrdersView {
    private TextView titleTv;
    //RecyclerView
    private RecyclerView mRecyclerView;
    //搜索关键字
    private EditText keywordEt;
    //刷新控件
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Null until showNoData first inflates the stub. promptVsTv is assigned at the same moment, so
     * the two are either both null or both ready.
     */
    private View noDataView;
    private TextView promptVsTv;

    public SharedParkingOrdersActivity() {
        // the presenter hands itself back through setPresenter
        new SharedParkingOrdersPresenter(this);
    }

    @Override
    public void showErr(String err) {
        Toasty.error(AppGlobals.getContext(), err).show();
    }

    @Override
    public void showWarning(String warning) {
        Toasty.warning(AppGlobals.getContext(), warning).show();
    }

    @Override
    public void showLoading(String loading) {
        showProgressLoading(loading);
    }

    @Override
    public void hideLoading() {
        hideProgressLoading();
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(AppGlobals.getContext(), msg).show();
    }

    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        keywordEt = $(R.id.keyword_et);
        ImageButton backIb = $(R.id.back_ib);

        mRecyclerView = $(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mSmartRefreshLayout = $(R.id.smartRefreshLayout);
        // Pull-down and pull-up only forward to the presenter. The indicator keeps running until
        // hideRefresh or hideLoadMore calls finishRefresh or finishLoadMore.
        mSmartRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> mSharedParkingOrdersPresenter.refreshData());
        mSmartRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> mSharedParkingOrdersPresenter.loadMoreData());


        backIb.setOnClickListener(v -> mSharedParkingOrdersPresenter.toBack());

        //软键盘搜索监听
        keywordEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Returning true only for the search action consumes that action. Any other action returns
        // false so that default handling still runs.
        keywordEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //关闭软键盘
                AppUtils.hideKeyboard(v, v.getContext());
                //根据关键字查询数据
                mSharedParkingOrdersPresenter.refreshData();
                return true;
            }
            return false;
        });
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box, for example by deleting its last character, refreshes the list
                // while getKeyword now returns an empty string. Typing on its own triggers nothing
                // until the search key is pressed.
                if (s.length() == 0) {
                    //根据关键字查询数据
                    mSharedParkingOrdersPresenter.refreshData();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is the parking-records list layout, and the lookups in initView rely on its
        // ids.
        setContentView(R.layout.activity_parking_records_list);
        mSharedParkingOrdersPresenter.start();
        // start and initData run once per creation. onResume then also calls updateData, including
        // on the first resume right after this.
        mSharedParkingOrdersPresenter.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSharedParkingOrdersPresenter.updateData();
    }

    @Override
    public void setPageTitle(String string) {
        titleTv.setText(string);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public String getKeyword() {
        return keywordEt.getText().toString();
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
    public void showNoData() {
        // Falls back to the generic no-data string resource.
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void showNoData(String message) {
        mRecyclerView.setVisibility(View.GONE);
        // A ViewStub can be inflated only once and leaves the view hierarchy afterwards, so a
        // second $ lookup of no_data_vs would find nothing. The inflated view is therefore cached,
        // and later calls only make it visible again.
        if (noDataView == null) {
            ViewStub viewStub = $(R.id.no_data_vs);
            noDataView = viewStub.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }

        // A null or blank message leaves the prompt text unchanged. On first inflation that is the
        // layout's own text; later it is the last message shown.
        if (StringUtils.isNotBlank(message)) {
            promptVsTv.setText(message);
        }
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        // The null check covers hideNoData being called before the stub was ever inflated.
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }


    @Override
    public void toDetail(Intent intent) {
        // setClass points the given intent at the detail screen while keeping its extras. The list
        // itself is passed as the view for launchAnimation.
        intent.setClass(getApplicationContext(), SharedParkingOrderDetailActivity.class);
        launchAnimation(intent, mRecyclerView);
    }

    @Override
    public Intent getCurrentIntent() {
        // Lets the presenter read the extras this list was opened with, such as the "flag" that
        // the management screen sets.
        return getIntent();
    }

    private SharedParkingOrdersPresenter mSharedParkingOrdersPresenter;

    @Override
    public void setPresenter(SharedParkingOrdersPresenter presenter) {
        mSharedParkingOrdersPresenter = presenter;
    }

}
