/*
 * View contract for listing houses tied to one property owner: the presenter reads the owner,
 * installs a RecyclerView adapter, then asks for refreshes or toggles an empty-state message.
 */
package com.fennotor.intellectualpropertyan.module.house.view;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.module.house.presenter.HouseListByTelephonePresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IHouseListBytelephoneView extends MvpView<HouseListByTelephonePresenter> {

    PropertyOwner getPropertyOwner();

    void updateInitialData(PropertyOwner po);

    void setAdapter(RecyclerView.Adapter adapter);

    void refreshList();

    void showNoData();

    /**
     * Same as showNoData, but with an error tip to show instead of the plain empty message.
     */
    void showNoData(String errorTip);

    void hideNoData();
}
