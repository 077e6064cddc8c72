/*
 * Presenter for the approval list screen. The constructor hands itself to the view through
 * setPresenter, and start asks the view to build its widgets; initData and toBack do nothing.
 */
package com.fennotor.intellectualpropertyan.module.approval.presenter;

import com.fennotor.intellectualpropertyan.module.approval.view.IApprovalListView;
import com.fennotor.lib_common.base.BaseTag;

public class ApprovalListPresenter implements BaseTag {

    private IApprovalListView mApprovalListView;

    public ApprovalListPresenter(IApprovalListView approvalListView) {
        this.mApprovalListView = approvalListView;
        mApprovalListView.setPresenter(this);
    }

    public void initData() {

    }

    public void start() {
        mApprovalListView.initView();
    }

    public void toBack() {

    }
}
