/*
 * View contract for the screen that creates or edits a building. The presenter reads and writes
 * the building code, hosting period and open and completion times as strings, opens the date and
 * location pickers, and reads the launching Intent.
 */
package com.fennotor.intellectualpropertyan.module.building.view;

import android.content.Intent;

import cn.qqtheme.framework.picker.DatePicker;

import com.fennotor.intellectualpropertyan.module.building.Presenter.BuildingAddOrUpdatePresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IBuildingAddOrUpdateView extends MvpView<BuildingAddOrUpdatePresenter> {

    String getTimeForOpen();

    String getIimeForCompletion();

    String getBuildingCode();

    void setBuildingCode(String code);

    String getPeriodInt();

    void setPeriodInt(String periodInt);

    void setTimeForOpen(String timeForOpen);

    void setIimeForCompletion(String timeForCompletion);

    void fastedBuildingCode();

    /**
     * The chosen date is delivered to the supplied listener rather than returned.
     */
    void toChooseTime(DatePicker.OnYearMonthDayPickListener listener);

    void toChooseLoaction();

    void buildingIsLocationEnabled(boolean isLocationEnabled);

    Intent getCurrentIntent();
}
