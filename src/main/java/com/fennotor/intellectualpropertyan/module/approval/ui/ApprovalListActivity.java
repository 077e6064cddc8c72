/*
 * Implements the IApprovalListView contract for an approval list screen. Every callback has an
 * empty body: setPresenter, initView, setAdapter, the refresh and load-more hiders, and the
 * loading and toast methods. onCreate does no more than the base activity, so calls made on this
 * view change nothing on screen.
 */
package com.fennotor.intellectualpropertyan.module.approval.ui;

import android.os.Bundle;

import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.module.approval.presenter.ApprovalListPresenter;
import com.fennotor.intellectualpropertyan.module.approval.view.IApprovalListView;

import com.zhy.adapter.recyclerview.CommonAdapter;

public class ApprovalListActivity extends AppBaseActivity implements IApprovalListView {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setPresenter(ApprovalListPresenter presenter) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setAdapter(CommonAdapter adapter) {

    }

    @Override
    public void setPageTitle(String text) {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void hideRefresh(boolean success) {

    }

    @Override
    public void hideLoadMore(boolean success) {

    }

    @Override
    public void showErr(String desc) {

    }

    @Override
    public void showSuccess(String desc) {

    }

    @Override
    public void showWarning(String desc) {

    }
}
