/*
 * View contract for SharedParkingOrderCarInOrOutPresenter. It has setters for plate, lot, carport,
 * start time and duration, plus an operation label. getCurrentIntent exposes the launching data.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedParkingOrderCarInOrOutPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface ISharedParkingOrderCarInOrOutView extends MvpView<SharedParkingOrderCarInOrOutPresenter>{
    void setOpreationText(String text);
    void setLicenseTag(String licenseTag);
    void setParkingLot(String parkingLot);
    void setCarport(String carportId);
    void setStartTime(String startTime);
    void setDuration(String duration);
    /**
     * Let the presenter remove the start time and duration rows instead of filling them.
     */
    void hideStartTime();
    void hideDuration();
    Intent getCurrentIntent();
}
