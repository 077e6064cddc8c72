/*
 * View contract for creating or editing a unit, where the presenter reads and writes the unit
 * code, floor count, houses per floor and elevator flag as strings.
 */
package com.fennotor.intellectualpropertyan.module.building.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.module.building.Presenter.UnitAddOrUpdatePresenter;
import com.fennotor.lib_common.base.MvpView;

import java.util.List;

import cn.qqtheme.framework.picker.OptionPicker;

public interface IUnitAddOrUpdateView extends MvpView<UnitAddOrUpdatePresenter> {

    String getUnitCode();

    void setUnitCode(String code);

    String getEachFloorCount();

    void setEachFloorCount(String houseCount);

    String getFloorCount();

    void setFloorCount(String floorCount);

    String getIsHaveElevator();

    void setIsHaveElevator(String isHaveElevator);

    /**
     * The presenter supplies the option labels and gets the user's choice back through the
     * listener.
     */
    void toChooseIsHaveElevator(List<String> list, OptionPicker.OnOptionPickListener listener);

    Intent getCurrentIntent();
}
