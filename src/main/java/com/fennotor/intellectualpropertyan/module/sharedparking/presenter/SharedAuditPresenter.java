/*
 * Backs a simple shared-parking audit screen that only initializes the view and sets its title;
 * initData loads nothing. Back navigation closes the current activity, and a click that comes too
 * soon after the previous one is ignored.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.module.sharedparking.view.ISharedAuditView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;

/**
 * 车位共享 查看审核记录Presenter
 */

public class SharedAuditPresenter implements BaseTag {
    private ISharedAuditView mAuditRecordsView;

    public SharedAuditPresenter(ISharedAuditView mAuditRecordsView) {
        this.mAuditRecordsView = mAuditRecordsView;
        this.mAuditRecordsView.setPresenter(this);
    }

    @Override
    public void start() {
        mAuditRecordsView.initView();
        mAuditRecordsView.setPageTitle(AppGlobals.getString2(R.string.shared_audit));
    }

    @Override
    public void initData() {

    }

    @Override
    public void toBack() {
        //双击检测
        if (AppUtils.isFastClick()) {
            return;
        }
        AppManager.getInstance().finishActivity();
    }
}
