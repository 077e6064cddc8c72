/*
 * View contract for SharedPrakingPresenter: scan error reporting, two summary setters and
 * navigation methods. toDetail takes the destination class separately from the intent.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedPrakingPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface ISharedParkingView extends MvpView<SharedPrakingPresenter>{
    void showScanErr(String msg);
    void setCommunityName(String name);
    void setRecordCount(String count);

    void toParkingRecords();
    void toShreadParkingOrders();
    void toDetail(Intent intent, Class aClass);
}
