/*
 * Defines the contract between the role picker screen and RoleChoosePresenter. The view holds the
 * list adapter and shows the empty, refresh and load states. It returns the picked Role through
 * toReslut or leaves through toBack.
 */
package com.fennotor.intellectualpropertyan.module.role.view;

import android.app.Activity;

import com.zhy.adapter.recyclerview.CommonAdapter;

import com.fennotor.intellectualpropertyan.bean.Role;
import com.fennotor.intellectualpropertyan.module.role.presenter.RoleChoosePresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * 业主角色选择-View层
 */

public interface IRoleChooseView extends MvpView<RoleChoosePresenter> {

    Activity getMe();

    void setAdapter(CommonAdapter commonToolAdapter);

    void showNoData();

    void showNoData(String noDataMessage);

    void hideNoData();

    void hideRefresh(boolean refreshResult);

    void hideLoadMore(boolean loadResult);

    /**
     * 返回
     */
    void toBack();

    /**
     * 结果返回
     */
    void toReslut(Role role);
}
