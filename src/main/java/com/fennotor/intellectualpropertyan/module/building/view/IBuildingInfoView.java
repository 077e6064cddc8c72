/*
 * Contract that BuildingInfoFragment implements. The presenter reads the building with getBuilding
 * and pushes each field as a preformatted string through the setters, while updateInitialData
 * swaps the building shown.
 */
package com.fennotor.intellectualpropertyan.module.building.view;

import com.fennotor.intellectualpropertyan.bean.Building;
import com.fennotor.intellectualpropertyan.module.building.Presenter.BuildingInfoPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IBuildingInfoView extends MvpView<BuildingInfoPresenter> {
    void setOpenTime(String openTime);

    void setCompletionTime(String completionTime);

    void setPeriodInt(String timeForManage);

    void setUnitCount(String unitCount);

    void setRoomCount(String roomCount);

    Building getBuilding();

    void updateInitialData(Building building);
}
