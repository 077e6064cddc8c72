/*
 * View contract for SharedParkingOrderDetailPresenter. It has string setters for each order field,
 * hide methods for the monthly and rental time rows, and an operation-button label.
 * toParkingDetail navigates onward with an intent the presenter prepares.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedParkingOrderDetailPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface ISharedParkingOrderDetailView extends MvpView<SharedParkingOrderDetailPresenter>{
    void setCommunityName(String name);
    void setOrderTime(String orderTime);
    void setOrderType(String type);
    void setLicenseTag(String type);
    void setParkingLotName(String parkingLotName);
    void setCarportId(String carportId);
    void setMonthlyRentTime(String time);
    void setRentTime(String rentTime);
    void setOrderId(String orderId);
    void hideMonthlyRentTime();
    void hideRentTime();
    void toParkingDetail(Intent intent);
    void setOpreationText(String text);
    /**
     * Exposes the launching intent so the presenter can read its extras.
     */
    Intent getCurrentIntent();
}
