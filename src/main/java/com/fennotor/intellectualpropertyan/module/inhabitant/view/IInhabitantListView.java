/*
 * Contract for the inhabitant list screen driven by InhabitantListPresenter. Besides the paged
 * RecyclerView with its empty state and its refresh and load-more endings, the view hosts a
 * building, unit and room selector built from three SelectorAdapters. It also shows an alert with
 * a title and any number of DialogButtons, and returns the typed search keyword on request.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.view;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fennotor.intellectualpropertyan.module.inhabitant.adapter.recyclerview.SelectorAdapter;
import com.fennotor.intellectualpropertyan.module.inhabitant.presenter.InhabitantListPresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * 类描述 租客列表界面
 */
public interface IInhabitantListView extends MvpView<InhabitantListPresenter> {

    /**
     * Takes three adapters in order: building, unit, room.
     */
    void initSelector(SelectorAdapter buildingAdapter,SelectorAdapter unitAdapter, SelectorAdapter roomAdapter);
    void hideSelector();
    void setAdapter(RecyclerView.Adapter adapter);
    void hideNoData();
    void showNoData();
    void showNoData(String text);
    void toDetail(Intent intent);
    void hideRefresh(boolean isSuccess);
    void hideLoadMore(boolean isSuccess);
    void toAddInhabitant();
    void setSelectorDef(String text,int who);
    void setSelectorChoose(String text);
    void showAlertDialog(String title, DialogButton... btns);
    String getKeyword();
}
