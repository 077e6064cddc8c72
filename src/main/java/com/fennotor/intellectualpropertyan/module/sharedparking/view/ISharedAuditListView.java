/*
 * View contract for SharedAuditListPresenter, implemented by SharedAuditListFragment. Through it
 * the presenter reads the status filter, supplies the adapter, ends refresh and load-more with a
 * success flag, and switches the empty state.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.view;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedAuditListPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface ISharedAuditListView extends MvpView<SharedAuditListPresenter> {
    int getStatus();

    void hideLoadMore(boolean success);

    void hideNoData();

    void hideRefresh(boolean success);

    void refreshList();

    void setAdapter(RecyclerView.Adapter adapter);

    void showNoData();

    void showNoData(String msg);

    /**
     * The implementer fills in the destination class; the caller supplies the intent's data.
     */
    void toDetail(Intent intent);
}
