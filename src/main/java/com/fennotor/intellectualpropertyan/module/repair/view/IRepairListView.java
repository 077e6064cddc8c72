/*
 * Contract a paged list screen offers RepairListPresenter: an adapter slot, an int status it
 * reports, whole-list and single-item redraw requests, end-of-refresh and end-of-load-more calls
 * with a success flag, an empty-state placeholder, and navigation that takes both an Intent and a
 * target class.
 */
package com.fennotor.intellectualpropertyan.module.repair.view;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.module.repair.presenter.RepairListPresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * @description ：维修列表
 */

public interface IRepairListView extends MvpView<RepairListPresenter> {
    void setAdapter(RecyclerView.Adapter adapter);

    int getStatus();

    void refreshList();

    void updateItem();

    void hideLoadMore(boolean success);

    void hideRefresh(boolean success);

    void showNoData();

    void showNoData(String tip);

    void hideNoData();

    void toDetail(Intent intent, Class clazz);
}
