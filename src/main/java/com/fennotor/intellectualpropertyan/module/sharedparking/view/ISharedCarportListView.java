/*
 * View contract for SharedCarportListPresenter, implemented by SharedCarportListFragment. Besides
 * the list, refresh and empty-state hooks, the presenter pulls an id and a status from the view.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.view;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedCarportListPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface ISharedCarportListView extends MvpView<SharedCarportListPresenter> {
    void hideNoData();

    void hideLoadMore(boolean success);

    void showNoData();
    void showNoData(String msg);

    void setAdapter(RecyclerView.Adapter adapter);

    int getCurrentId();

    int getStatus();

    void hideRefresh(boolean success);
}
