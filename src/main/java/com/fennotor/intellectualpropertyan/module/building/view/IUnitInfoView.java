/*
 * Contract that UnitInfoFragment implements. The presenter reads the unit through getUnit and
 * pushes the floor count, houses per floor and lift flag as strings, while updateInitialData swaps
 * the unit shown.
 */
package com.fennotor.intellectualpropertyan.module.building.view;

import com.fennotor.intellectualpropertyan.bean.BuildingUnit;
import com.fennotor.intellectualpropertyan.module.building.Presenter.UnitInfoPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IUnitInfoView extends MvpView<UnitInfoPresenter> {
    void setFloorCount(String floorCount);

    void setFloorHavehouses(String everyFloorHaveHouses);

    void setIsHaveLift(String isHaveLift);

    BuildingUnit getUnit();

    void updateInitialData(BuildingUnit buildingUnit);
}
