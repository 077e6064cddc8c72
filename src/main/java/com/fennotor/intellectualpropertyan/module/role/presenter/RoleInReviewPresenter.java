/*
 * Shows a read-only list of roles still in review, built from the page of message records the view
 * already holds, and offers a call to a contact number and a way back.
 */
package com.fennotor.intellectualpropertyan.module.role.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.module.role.adapter.recyclerview.RoleInReviewAdapter;
import com.fennotor.intellectualpropertyan.module.role.view.IRoleInReviewView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;

import java.util.List;

public class RoleInReviewPresenter implements BaseTag {
    private          IRoleInReviewView                            mRoleInReviewView;

    public RoleInReviewPresenter(IRoleInReviewView view) {
        mRoleInReviewView = view;
        mRoleInReviewView.setPresenter(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void start() {
        mRoleInReviewView.initView();
        mRoleInReviewView.setPageTitle(AppGlobals.getString2(R.string.in_review));
        // No request is made here: the rows are the records of the page the view supplies, so that
        // page must be available before start() runs.
        List<MessageRecords> list = mRoleInReviewView.getRoleList().getRecords();

        RoleInReviewAdapter adapter = new RoleInReviewAdapter(mRoleInReviewView.getMe(), R.layout.recyclerview_item_role_in_review, list);
        mRoleInReviewView.setAdapter(adapter);
    }

    /**
     * 跳转电话
     */
    public void toDialling() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // The number comes from a string resource, not from the records shown.
        AppUtils.callPhone(AppGlobals.getString2(R.string.contact_tel_number));
    }

    /**
     * 跳转到前页面
     */
    public void toBack() {
        // A tap too soon after the previous one is ignored.
        if (AppUtils.isFastClick()) {
            return;
        }
        AppManager.getInstance().finishActivity();
    }
}
