/*
 * Defines the contract for the in-review screen. RoleInReviewPresenter can read the PageResult of
 * MessageRecords the screen holds through getRoleList, use the activity from getMe, and set the
 * list adapter.
 */
package com.fennotor.intellectualpropertyan.module.role.view;

import android.app.Activity;

import com.zhy.adapter.recyclerview.CommonAdapter;

import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.module.role.presenter.RoleInReviewPresenter;
import com.fennotor.lib_common.base.MvpView;
import com.fennotor.lib_common.model.PageResult;

/**
 * 业主角色审核-View层
 */

public interface IRoleInReviewView extends MvpView<RoleInReviewPresenter> {

    Activity getMe();

    void setAdapter(CommonAdapter commonToolAdapter);

    PageResult<MessageRecords> getRoleList();

}
