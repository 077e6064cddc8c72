/*
 * View contract for SharedParkingOrdersPresenter. It has the same list, empty-state and refresh
 * hooks as the other list views, plus getKeyword for a search term the view supplies and
 * getCurrentIntent for the launching data.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.view;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedParkingOrdersPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface ISharedParkingOrdersView extends MvpView<SharedParkingOrdersPresenter>{
    void showNoData();
    void showNoData(String msg);
    void hideNoData();
    void setAdapter(RecyclerView.Adapter adapter);
    void hideRefresh(boolean success);
    void hideLoadMore(boolean success);
    String getKeyword();
    void toDetail(Intent intent);
    Intent getCurrentIntent();
}
