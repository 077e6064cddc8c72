/*
 * View contract for SharedParkingManagePresenter: three summary setters plus one navigation method
 * per destination. The navigation methods take no arguments, so the view decides how each screen
 * is opened.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.view;

import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedParkingManagePresenter;
import com.fennotor.lib_common.base.MvpView;

public interface ISharedParkingManageView extends MvpView<SharedParkingManagePresenter>{
    void setCommunityName(String name);
    void setRecordCount(String count);
    void setTodayEarnings(String todayEarnings);

    void toSharedParkingPlaces();
    void toParkingRecords();
    void toAuditRecords();
    void toSharedParkingOrders();
    void toSharedEarnings();

}
