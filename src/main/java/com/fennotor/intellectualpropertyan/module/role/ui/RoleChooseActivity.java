/*
 * Shows a pull-to-refresh, pageable list of roles and returns a chosen role to the caller as an
 * activity result under the key role. The presenter is created in the constructor, started in
 * onCreate and asked to refresh again on each resume. initView hooks the refresh, load-more and
 * back gestures to the presenter. The presenter drives the screen back through setAdapter, the
 * no-data calls, hideRefresh/hideLoadMore and toReslut. _this serves as the Context for the list
 * layout, the dividers and the toasts.
 */
package com.fennotor.intellectualpropertyan.module.role.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.Role;
import com.fennotor.intellectualpropertyan.module.role.presenter.RoleChoosePresenter;
import com.fennotor.intellectualpropertyan.module.role.view.IRoleChooseView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import es.dmoral.toasty.Toasty;

/**
 * 角色选择页面
 */
public class RoleChooseActivity extends AppBaseActivity implements IRoleChooseView {

    private RecyclerView mRecyclerView;

    private TextView titleTv;

    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Same instance as this, set in onCreate, so it is null before that.
     */
    private RoleChooseActivity _this;
    private RoleChoosePresenter mRoleChoosePresenter;

    /**
     * Created from the no_data_vs stub on the first showNoData call and null until then;
     * promptVsTv is looked up at that same moment.
     */
    private View noDataView;

    private TextView promptVsTv;

    public RoleChooseActivity() {
        // the presenter registers itself through setPresenter
        new RoleChoosePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_choose);
        _this = this;
        // Started only after setContentView, so that view lookups reached from start find the
        // inflated layout.
        mRoleChoosePresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A refresh on every resume reloads the roles on first display and whenever the user
        // returns to this screen.
        mRoleChoosePresenter.refresh();
    }

    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        ImageButton backIb = (ImageButton) $(R.id.back_ib);

        mRecyclerView = $(R.id.recycler_view);

        // Rows are laid out vertically, with a divider between rows and the default add and remove
        // animations.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(_this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mSmartRefreshLayout = (SmartRefreshLayout) $(R.id.smartRefreshLayout);

        // The casts name the listener types; the first lambda
        // refreshes, the second loads more.
        mSmartRefreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) refreshLayout -> mRoleChoosePresenter.refresh());
        mSmartRefreshLayout.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) refreshLayout -> mRoleChoosePresenter.loadMore());

        backIb.setOnClickListener(v -> mRoleChoosePresenter.toBack());
    }

    @Override
    public void setAdapter(com.zhy.adapter.recyclerview.CommonAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showNoData(String errMessage) {
        mRecyclerView.setVisibility(View.GONE);
        // The stub is inflated once because a ViewStub can only be inflated a single time; later
        // calls show the same view again.
        if (null == noDataView) {
            ViewStub viewStub = $(R.id.no_data_vs);
            noDataView = viewStub.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // A blank message keeps whatever prompt is already showing.
        if (StringUtils.isNotBlank(errMessage)) {
            promptVsTv.setText(errMessage);
        }
    }

    @Override
    public void hideNoData() {
        mRecyclerView.setVisibility(View.VISIBLE);
        if (null != noDataView) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRefresh(boolean success) {
        // Unlike the community list, the refresh header closes here without an added delay.
        mSmartRefreshLayout.finishRefresh(success);
    }

    @Override
    public void hideLoadMore(boolean success) {
        // Closes the load-more footer and marks whether the page load succeeded.
        mSmartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    @Override
    public void toReslut(Role role) {
        // Stores the result only, and the screen remains open; RoleAddActivity reads the role back
        // under the same key role once this screen finishes.
        Intent intent = new Intent();
        intent.putExtra("role", role);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void setPresenter(RoleChoosePresenter presenter) {
        this.mRoleChoosePresenter = presenter;
    }

    @Override
    public void showNoData() {
        // Uses the app's no_data string as the prompt.
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void toBack() {
        AppManager.getInstance().finishActivity();
    }

    @Override
    public void showErr(String errMessage) {
        // A duration of 0 is Toast.LENGTH_SHORT, as in the two toasts below.
        Toasty.error(_this, errMessage, 0).show();
    }

    @Override
    public void showSuccess(String s) {
        Toasty.success(_this, s, 0).show();
    }

    @Override
    public void showWarning(String warningMessage) {
        Toasty.warning(_this, warningMessage, 0).show();
    }

    @Override
    public void showLoading(String loadingMessage) {
        // Delegates to the base activity's progress indicator; hideLoading closes it the same way.
        super.showProgressLoading(loadingMessage);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public Activity getMe() {
        return this;
    }
}
