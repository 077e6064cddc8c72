/*
 * View contract for one house's detail screen: the presenter reads the House from it and hands
 * back ready-made intents for adding an inhabitant or editing the house.
 */
package com.fennotor.intellectualpropertyan.module.house.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.module.house.presenter.HouseDetailPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IHouseDetailView extends MvpView<HouseDetailPresenter> {
    House getHouse();

    void toAddInhabitant(Intent intent);

    void setCode(String code);

    void toUpdate(Intent intent);
}
