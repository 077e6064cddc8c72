/*
 * View contract for showing one house's information: the presenter reads the House, then fills
 * each field through a string setter.
 */
package com.fennotor.intellectualpropertyan.module.house.view;

import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.module.house.presenter.HouseInfoPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IHouseInfoView extends MvpView<HouseInfoPresenter> {
    House getHouse();

    void setHouseType(String houseType);

    void setUnitEfficiencyRate(String unitEfficiencyRate);

    /**
     * Takes a whole House, unlike the per-field setters, which take preformatted strings.
     */
    void updateInitialData(House house);

    void setPropertyType(String propertyType);

    void setCheckInTime(String checkInTime);

    void setHouseAreas(String houseAreas);

    void setPropertyFee(String propertyFee);

    void setDecorationSituation(String decorationSituation);

    void setInhabitantStatus(String inhabitantStatus);
}
