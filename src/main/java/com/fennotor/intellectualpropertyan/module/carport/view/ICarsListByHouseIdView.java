/*
 * Declares the same members as ICarportListByHouseIdView, one for one, but bound to
 * CarsListByHouseIdPresenter: the query House, the adapter hand-off, and the refresh, load-more
 * and empty-state displays.
 */
package com.fennotor.intellectualpropertyan.module.carport.view;

import android.app.Activity;

import com.zhy.adapter.recyclerview.CommonAdapter;

import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.module.carport.presenter.CarsListByHouseIdPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface ICarsListByHouseIdView extends MvpView<CarsListByHouseIdPresenter> {
    House getHouse();

    void hideRefresh(boolean isSuccess);

    void hideLoadMore(boolean success);

    void updateInitialData(House house);

    void showNoData();

    void showNoData(String msg);

    void hideNoData();

    void setAdapter(CommonAdapter adapter);

    Activity getMe();
}
