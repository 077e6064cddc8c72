/*
 * Shows a role request that is still under review, listing entries through an adapter that the
 * presenter supplies. The presenter is created in the constructor and started in onCreate.
 * initView sets up a vertical, divided list and routes the back button and the contact text to the
 * presenter. getRoleList hands the presenter the page of data that the launching screen put in the
 * intent under the key role.
 */
package com.fennotor.intellectualpropertyan.module.role.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.module.role.presenter.RoleInReviewPresenter;
import com.fennotor.intellectualpropertyan.module.role.view.IRoleInReviewView;
import com.fennotor.lib_common.model.PageResult;

/**
 * 角色审批中页面
 */
public class RoleInReviewActivity extends AppBaseActivity implements IRoleInReviewView {
    private RoleInReviewPresenter mRoleInReviewPresenter;

    private TextView titleTv;

    private RecyclerView mRecyclerView;

    /**
     * Same instance as this, set in onCreate and used as the Context for the list setup.
     */
    private Activity _this;

    public RoleInReviewActivity() {
        // the presenter registers itself through setPresenter
        new RoleInReviewPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_in_review);
        _this = this;
        // Started after the layout is set, so that view lookups reached from start find their
        // views.
        mRoleInReviewPresenter.start();
    }

    @Override
    public void initView() {
        TextView contactTv = $(R.id.contact_tv);
        titleTv = $(R.id.title_tv);
        mRecyclerView = $(R.id.recycler_view);
        ImageButton backIb = $(R.id.back_ib);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(_this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        backIb.setOnClickListener((v -> mRoleInReviewPresenter.toBack()));
        // Tapping the contact text asks the presenter to start dialling.
        contactTv.setOnClickListener((v -> mRoleInReviewPresenter.toDialling()));
    }

    @Override
    public void setAdapter(com.zhy.adapter.recyclerview.CommonAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    @Override
    public void setPresenter(RoleInReviewPresenter presenter) {
        this.mRoleInReviewPresenter = presenter;
    }

    @Override
    public Activity getMe() {
        // Exposes this screen as an Activity through the view interface.
        return this;
    }

    @Override
    public PageResult<MessageRecords> getRoleList() {
        // Reads the serializable extra role from the launching intent with an unchecked cast. The
        // result is null when the extra is absent, and a value that is not a PageResult fails here
        // with ClassCastException.
        return (PageResult<MessageRecords>) getIntent().getSerializableExtra("role");
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showErr(String errMessage) {

    }

    @Override
    public void showLoading(String loadingMessage) {

    }

    @Override
    public void showSuccess(String s) {

    }

    @Override
    public void showWarning(String warningMessage) {

    }
}
