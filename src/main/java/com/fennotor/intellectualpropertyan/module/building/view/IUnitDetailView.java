/*
 * View contract for a unit's detail screen. The presenter reads the unit, shows its code, and
 * passes prepared Intents for editing the unit or adding a house.
 */
package com.fennotor.intellectualpropertyan.module.building.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.module.building.Presenter.UnitDetailPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IUnitDetailView extends MvpView<UnitDetailPresenter> {

    void toUpdate(Intent intent);

    void toAddHouse(Intent intent);

    void setUnitCode(String code);

    BuildingUnit getUnit();
}
