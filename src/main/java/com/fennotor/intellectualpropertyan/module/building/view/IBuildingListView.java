/*
 * View contract for a searchable, paged building list. The presenter supplies the adapter, reads
 * the search keyword, toggles an empty state, ends refresh or load-more with a success flag, and
 * opens the detail or add screens.
 */
package com.fennotor.intellectualpropertyan.module.building.view;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fennotor.intellectualpropertyan.module.building.Presenter.BuildingListPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IBuildingListView extends MvpView<BuildingListPresenter> {
    void showAlertDialog(String msg, DialogButton... buttons);

    void hideNoData();

    void showNoData();

    void showNoData(String msg);

    void setAdapter(RecyclerView.Adapter adapter);

    String getKeyword();

    void toDetail(Intent intent);

    void toAddBuilding();

    void hideLoadMore(boolean success);

    void hideRefresh(boolean success);
}
