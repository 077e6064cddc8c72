/*
 * Defines the contract between the community picker screen and CommunityChoosePresenter. The view
 * supplies its activity and the search keyword, shows the list adapter and the empty and refresh
 * states, and returns the chosen Community through toReslut.
 */
package com.fennotor.intellectualpropertyan.module.role.view;

import android.app.Activity;

import com.zhy.adapter.recyclerview.CommonAdapter;

import com.fennotor.intellectualpropertyan.bean.Community;
import com.fennotor.intellectualpropertyan.module.role.presenter.CommunityChoosePresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * 业主角色小区选择-View层
 */

public interface ICommunityChooseView extends MvpView<CommunityChoosePresenter> {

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

    String getKeyword();

    /**
     * 结果返回
     */
    void toReslut(Community community);
}
