/*
 * Contract that UnitListFragment implements for a building's paged unit list. The presenter reads
 * the building, supplies the adapter, toggles the empty state, ends refresh or load-more with a
 * success flag, and hands over a detail Intent, while refreshList asks for a full reload.
 */
package com.fennotor.intellectualpropertyan.module.building.view;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.module.building.Presenter.UnitListPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IUnitListView extends MvpView<UnitListPresenter> {
    void showAlertDialog(String msg, DialogButton... buttons);

    void hideNoData();

    void showNoData();

    void showNoData(String msg);

    void setAdapter(RecyclerView.Adapter adapter);

    Building getBuilding();

    void toDetail(Intent intent);

    void refreshList();

    void hideLoadMore(boolean success);

    void hideRefresh(boolean success);

    /**
     * UnitListFragment only stores the new building here without reloading the list.
     */
    void updateInitialData(Building building);
}
