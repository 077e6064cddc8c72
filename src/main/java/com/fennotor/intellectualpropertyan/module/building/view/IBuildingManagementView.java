/*
 * View contract for a management menu whose presenter can route to house management, building
 * management or back.
 */
package com.fennotor.intellectualpropertyan.module.building.view;

import com.fennotor.intellectualpropertyan.module.building.Presenter.BuildingManagementPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IBuildingManagementView extends MvpView<BuildingManagementPresenter> {

    void toManageHouse();

    void toManageBuilding();

    void toBack();
}
