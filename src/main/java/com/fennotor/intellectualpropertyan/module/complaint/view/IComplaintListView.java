/*
 * Contract for a complaint list screen, letting its presenter install a RecyclerView adapter, end
 * pull-to-refresh or load-more with a success flag, toggle an empty-state message, open a detail
 * screen from an Intent and read the screen's status value.
 */
package com.fennotor.intellectualpropertyan.module.complaint.view;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.module.complaint.presenter.ComplaintListPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IComplaintListView extends MvpView<ComplaintListPresenter> {

    void refreshList();

    void setAdapter(RecyclerView.Adapter adapter);

    void toDetail(Intent intent);

    /**
     * 下拉刷新
     *
     * @param isSuccess 是否数据加载成功
     */
    void hideRefresh(boolean isSuccess);

    /**
     * 上拉加载更多
     *
     * @param isSuccess 是否数据加载成功
     */
    void hideLoadMore(boolean isSuccess);

    void showNoData();

    void showNoData(String warming);

    void hideNoData();

    int getStatus();
}
