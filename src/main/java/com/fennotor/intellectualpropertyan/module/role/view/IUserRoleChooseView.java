/*
 * Defines the contract that UserRoleChooseActivity implements for UserRoleChoosePresenter. It
 * covers list and empty-state control and finishing refresh and load. It also covers navigation to
 * the add screen, or to the review screen with a PageResult, and showing or hiding the in-review
 * notification and the no-community panel. Tags are registered with two push services, Getui and
 * JPush.
 */
package com.fennotor.intellectualpropertyan.module.role.view;

import androidx.recyclerview.widget.RecyclerView;

import com.igexin.sdk.Tag;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.jiguang.TagAliasOperatorHelper;
import com.fennotor.intellectualpropertyan.module.role.presenter.UserRoleChoosePresenter;
import com.fennotor.lib_common.base.MvpView;
import com.fennotor.lib_common.model.PageResult;

/**
 * 当前用户角色列表-View层
 */
public interface IUserRoleChooseView extends MvpView<UserRoleChoosePresenter> {


    /**
     * 显示无数据(提示语)
     */
    void showNoData(String noDataMessage);

    /**
     * 显示无数据
     */
    void showNoData();

    /**
     * 隐藏无数据
     */
    void hideNoData();

    /**
     * 隐藏下拉刷新
     */
    void hideRefresh(boolean refreshResult);

    /**
     * 隐藏上拉加载
     */
    void hideLoadMore(boolean loadResult);

    /**
     * 设置适配器
     */
    void setAdapter(RecyclerView.Adapter commonToolAdapter);

    /**
     * Registers the given Getui tags for this device. The activity's version sends them with a
     * time-based serial string.
     */
    void setGTPushTag(Tag[] tags);

    /**
     * 跳转到添加业主角色
     */
    void toAddUserRole();

    /**
     * 跳转到审核中页
     */
    void toRoleInReview(PageResult<MessageRecords> result);

    /**
     * 显示审核中角色条数
     */
    void showNotification(String message);

    /**
     * 隐藏审核中角色通知
     */
    void hideNotification();

    /**
     * 设置JPushTagAlias
     */
    void setJPushTagAlias(TagAliasOperatorHelper.TagAliasBean tagAliasBean);

    /**
     * 显示无小区匹配布局
     */
    void showNoCommunityChoose();

    /**
     * 隐藏无小区匹配布局
     */
    void hideNoCommunityChoose();
}
