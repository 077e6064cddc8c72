/*
 * View contract for SharedEarningsDetailPresenter. It has string setters for each field of an
 * earnings record, and getCurrentIntent so the presenter can read what the screen was opened with.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedEarningsDetailPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface ISharedEarningsDetailView extends MvpView<SharedEarningsDetailPresenter> {

    void setBalance(String balance);
    void setOrderType(String orderType);
    void setType(String type);
    void setLicenseTag(String licenseTag);
    void setParkingLotName(String name);
    void setTime(String time);
    void setOrderTime(String orderTime);
    void setCommunityName(String communityName);
    void setOrderNumber(String orderNumber);
    void setOrderId(String id);
    void setCarportId(String carportId);
    void setMonthlyRentTime(String time);
    void setRentTime(String time);
    /**
     * Counterparts to the two time setters, letting the presenter drop a row that has no value to
     * show.
     */
    void hideMonthlyRentTime();
    void hideRentTime();
    Intent getCurrentIntent();

}
