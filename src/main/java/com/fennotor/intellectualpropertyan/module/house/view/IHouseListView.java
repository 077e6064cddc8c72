/*
 * View contract for the house list screen with building and unit drop-down selectors and keyword
 * search. The presenter installs the selector and list adapters, reads the chosen unit and
 * keyword, then drives refresh, load-more and empty states. It also opens dialogs, the add-house
 * screen and, through an intent, the detail screen.
 */
package com.fennotor.intellectualpropertyan.module.house.view;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.module.house.presenter.HouseListPresenter;
import com.fennotor.intellectualpropertyan.module.inhabitant.adapter.recyclerview.SelectorAdapter;
import com.fennotor.lib_common.base.MvpView;

public interface IHouseListView extends MvpView<HouseListPresenter> {
    /**
     * Building and unit drop-downs each get their own SelectorAdapter instance.
     */
    void initSelector(SelectorAdapter buildingAdapter, SelectorAdapter unitAdapter);
    void setAdapter(RecyclerView.Adapter adapter);

    void setSelectorDef(String building, int type);
    BuildingUnit getUnit();
    void updateInitialData(BuildingUnit unit);
    String getKeyword();

    void refreshList();

    void showNoData();
    void showNoData(String errorTip);

    void hideNoData();
    void setSelectorChoose(String choose);

    /**
     * Varargs, so any number of DialogButton actions can be passed for one dialog.
     */
    void showAlertDialog(String message, DialogButton... actions);
    void toAddHouse();
    void hideSelector();

    void toDetail(Intent intent);
    /**
     * The flag reports whether the refresh succeeded, and the load-more call below takes the same
     * flag.
     */
    void hideRefresh(boolean success);

    void hideLoadMore(boolean success);
}
