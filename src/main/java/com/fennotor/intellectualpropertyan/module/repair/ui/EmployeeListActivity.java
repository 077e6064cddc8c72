/*
 * Screen that lists employees for assigning a repair order, with pull-to-refresh, load-more, and
 * keyword filtering. It acts only as a view. Every user action and lifecycle hook is forwarded to
 * EmployeeListPresenter, which calls back through the IEmployeeListView methods to fill the list,
 * stop the refresh indicators, and show the empty state or toasts. The presenter field is filled
 * only through setPresenter, so start in onCreate depends on that call having happened during
 * construction.
 */
package com.fennotor.intellectualpropertyan.module.repair.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.module.repair.presenter.EmployeeListPresenter;
import com.fennotor.intellectualpropertyan.module.repair.view.IEmployeeListView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import es.dmoral.toasty.Toasty;

/**
 * Implements the employee-list view contract on top of AppBaseActivity, whose $ lookup and
 * progress dialog it reuses.
 */
public class EmployeeListActivity extends AppBaseActivity implements IEmployeeListView {
    private EmployeeListPresenter mEmployeeListPresenter;

    private Activity activity;

    private RecyclerView mRecyclerView;

    private SmartRefreshLayout mSmartRefreshLayout;

    private Button assignBtn;
    private EditText keywordEt;

    private TextView titleTv;

    /**
     * Empty-state view, inflated lazily from a ViewStub the first time there is no data. It stays
     * null until then.
     */
    private View noDataView;

    private TextView promptVsTv;

    /**
     * Builds the presenter while the activity object is constructed, before onCreate. The
     * presenter instance is not kept here; the field is assigned in setPresenter.
     */
    public EmployeeListActivity() {
        new EmployeeListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_list);

        // Kept as the context for layout managers, dividers and toasts, so it must be set before
        // start triggers initView.
        activity = this;

        mEmployeeListPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list every time the screen returns to the foreground, not only on first
        // creation.
        mEmployeeListPresenter.refresh();
    }

    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        keywordEt = $(R.id.keyword_et);

        ImageButton backBtn = $(R.id.back_ib);
        assignBtn = $(R.id.operation_btn);
        assignBtn.setText(R.string.assign_submit);

        mSmartRefreshLayout = $(R.id.smartRefreshLayout);
        mRecyclerView = $(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        //添加Android自带的分割线
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        //刷新回调
        mSmartRefreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) refreshLayout -> mEmployeeListPresenter.refresh());

        //加载更多回调
        mSmartRefreshLayout.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) refreshLayout -> mEmployeeListPresenter.loadMore());

        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit to the keyword field triggers a full refresh, which the presenter can
                // read through getKeyword.
                mEmployeeListPresenter.refresh();
            }
        });

        //分配
        assignBtn.setOnClickListener(view -> mEmployeeListPresenter.assign());

        //返回
        backBtn.setOnClickListener(view -> mEmployeeListPresenter.toBack());
    }

    @Override
    public Intent getCurrentIntent() {
        // Exposes the launching intent so the presenter can read its extras.
        return getIntent();
    }

    @Override
    public String getKeyword() {
        return keywordEt.getText().toString();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void hideLoadMore(boolean success) {
        // Stops the load-more indicator, marking it as failed when success is false.
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void hideRefresh(boolean success) {
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    public void setPageTitle(String titlePage) {
        titleTv.setText(titlePage);
    }

    @Override
    public void showNoData() {
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    /**
     * Hides the list and shows the empty-state prompt. A ViewStub can be inflated only once, so
     * later calls just make the cached view visible again. A blank message keeps whatever prompt
     * text is already there.
     */
    @Override
    public void showNoData(String msg) {
        mRecyclerView.setVisibility(View.GONE);
        if (noDataView == null) {
            ViewStub viewStub = $(R.id.no_data_vs);
            noDataView = viewStub.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isNotBlank(msg)) {
            promptVsTv.setText(msg);
        }
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);

        // Null until showNoData has inflated the stub, so there is nothing to hide before that.
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(String msg) {
        super.showProgressLoading(msg);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void showErr(String msg) {
        Toasty.error(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showSuccess(String msg) {
        Toasty.success(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String msg) {
        Toasty.warning(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toRepairsOperationActivity(PropertyMaintenance propertyMaintenance) {
        // Opens the operation screen with the assigned record under the "propertyMaintenance"
        // extra, which RepairsOperationPresenter.initData reads.
        Intent intent = new Intent(activity, RepairsOperationActivity.class);
        intent.putExtra("propertyMaintenance", propertyMaintenance);
        launchAnimation(intent, assignBtn);
        // After launching, asks AppManager to finish the current activity and
        // RepairsGeneralActivity.
        AppManager.getInstance().finishActivity();
        AppManager.getInstance().finishActivity(RepairsGeneralActivity.class);
    }

    @Override
    public void setPresenter(EmployeeListPresenter employeeListPresenter) {
        // The only place the presenter field is assigned. Every listener set in initView
        // dereferences it.
        this.mEmployeeListPresenter = employeeListPresenter;
    }
}
