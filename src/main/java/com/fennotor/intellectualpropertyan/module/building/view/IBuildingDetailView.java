/*
 * View contract for a building's detail screen, through which the presenter shows the building
 * code, reads the launching Intent and navigates to adding a unit or editing the building.
 */
package com.fennotor.intellectualpropertyan.module.building.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.module.building.Presenter.BuildingDetailPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IBuildingDetailView extends MvpView<BuildingDetailPresenter> {
    void toAddUnit(String buildingCode);

    void setBuildingCode(String code);

    Intent getCurrentIntent();

    void toUpdateBuilding(Building building);
}
