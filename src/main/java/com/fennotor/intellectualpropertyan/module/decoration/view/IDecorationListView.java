/*
 * Declares what DecorationListPresenter may ask of its screen: set a RecyclerView adapter, end the
 * refresh and load-more animations, read the status filter, open a detail screen, and switch
 * between the list and the empty state.
 */
package com.fennotor.intellectualpropertyan.module.decoration.view;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.module.decoration.presenter.DecorationListPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IDecorationListView extends MvpView<DecorationListPresenter> {
    void setAdapter(RecyclerView.Adapter adapter);

    void hideLoadMore(boolean success);

    void hideRefresh(boolean success);

    int getStatus();

    void toDetail(Intent intent, Class cls);

    void refreshList();

    void showNoData();

    void showNoData(String noData);

    void hideNoData();
}
