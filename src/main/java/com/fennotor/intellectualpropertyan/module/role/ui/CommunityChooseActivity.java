/*
 * Shows a searchable, pull-to-refresh, pageable list of communities and hands a chosen community
 * back to the caller as an activity result. The presenter is created in the constructor and
 * started in onCreate. initView routes the back button, the refresh and load-more gestures and the
 * keyword field to the presenter. The presenter drives the screen back through setAdapter,
 * showNoData/hideNoData, hideRefresh/hideLoadMore and toReslut. Every keyword edit and every
 * return to the foreground asks the presenter to refresh, and the presenter can read the current
 * filter through getKeyword.
 */
package com.fennotor.intellectualpropertyan.module.role.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.Community;
import com.fennotor.intellectualpropertyan.module.role.presenter.CommunityChoosePresenter;
import com.fennotor.intellectualpropertyan.module.role.view.ICommunityChooseView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import es.dmoral.toasty.Toasty;

/**
 * 选择所在小区页面
 */
public class CommunityChooseActivity extends AppBaseActivity implements ICommunityChooseView {

    private RecyclerView mRecyclerView;

    private TextView titleTv;

    private EditText keywordEt;

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Inflated from the no_data_vs ViewStub on the first showNoData call and reused after that; it
     * stays null until then, which is why hideNoData checks it.
     */
    private View noDataView;

    /**
     * Holds the same instance as this and is assigned in onCreate; the list setup and the toasts
     * use it as their Context, so it is null until onCreate has run.
     */
    private CommunityChooseActivity _this;

    /**
     * Filled in by setPresenter while the constructor runs, so it is already set when onCreate and
     * onResume call into it.
     */
    private CommunityChoosePresenter communityChoosePresenter;

    /**
     * Prompt text inside noDataView, looked up once right after the stub is inflated.
     */
    private TextView promptVsTv;

    public CommunityChooseActivity() {
        // the presenter registers itself through setPresenter
        new CommunityChoosePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the presenter starts, so that any view lookup reached from
        // start finds its views.
        setContentView(R.layout.activity_community_choose);

        _this = this;
        communityChoosePresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the list on first display and again whenever the user
        // comes back from another screen.
        communityChoosePresenter.refreshCommunityList();
    }


    @Override
    public String getKeyword() {
        // Returns the raw field text, which is an empty string when nothing is typed; keywordEt is
        // only assigned in initView, so this must not run before it.
        return keywordEt.getText().toString();
    }

    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        ImageButton backIb = $(R.id.back_ib);
        keywordEt = $(R.id.keyword_et);
        smartRefreshLayout = $(R.id.smartRefreshLayout);
        mRecyclerView = $(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(_this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        backIb.setOnClickListener(v -> communityChoosePresenter.toBack());
        // The casts name the listener types; the first lambda
        // refreshes the list, the second loads more.
        smartRefreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) refreshLayout ->
                communityChoosePresenter.refreshCommunityList());
        smartRefreshLayout.setOnLoadMoreListener((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) refreshLayout ->
                communityChoosePresenter.loadCommunityList());
        // Each finished edit, including every single keystroke or deletion, triggers a full
        // refresh that uses the new keyword.
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                communityChoosePresenter.refreshCommunityList();
            }
        });
    }


    @Override
    public void setAdapter(com.zhy.adapter.recyclerview.CommonAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showNoData(String errMessage) {
        mRecyclerView.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so the stub is inflated on the first call and
        // later calls just make the same view visible again.
        if (null == noDataView) {
            ViewStub viewStub = $(R.id.no_data_vs);
            noDataView = viewStub.inflate();
            promptVsTv = noDataView.findViewById(R.id.prompt_vs_tv);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
        // A blank message leaves the prompt as it was, either the layout's text or the last
        // message shown.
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
        // Closes the refresh header after a 1000 ms delay with the given outcome, and passes false
        // so the footer is not marked as having no more data.
        smartRefreshLayout.finishRefresh(1000, success, false);
    }

    @Override
    public void hideLoadMore(boolean success) {
        smartRefreshLayout.finishLoadMore(success);
    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    @Override
    public void toReslut(Community community) {
        Intent intent = new Intent();
        intent.putExtra("community", community);
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void setPresenter(CommunityChoosePresenter presenter) {
        this.communityChoosePresenter = presenter;
    }

    @Override
    public void showNoData() {
        // Falls back to the app's no_data string as the prompt.
        showNoData(AppGlobals.getString2(R.string.no_data));
    }

    @Override
    public void toBack() {
        AppManager.getInstance().finishActivity();
    }

    @Override
    public void showErr(String errMessage) {
        // A duration of 0 is Toast.LENGTH_SHORT, and true shows Toasty's icon; the success and
        // warning toasts below use the same arguments.
        Toasty.error(_this, errMessage, 0, true).show();
    }

    @Override
    public void showSuccess(String s) {
        Toasty.success(_this, s, 0, true).show();
    }

    @Override
    public void showWarning(String warningMessage) {
        Toasty.warning(_this, warningMessage, 0, true).show();
    }

    @Override
    public void showLoading(String loadingMessage) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Activity getMe() {
        return this;
    }
}
