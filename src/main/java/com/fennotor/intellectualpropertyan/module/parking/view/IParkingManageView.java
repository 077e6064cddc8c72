package com.fennotor.intellectualpropertyan.module.parking.view;

import com.fennotor.intellectualpropertyan.module.parking.presenter.ParkingManagePresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * 停车管理
 */
public interface IParkingManageView extends MvpView<ParkingManagePresenter> {

    /**
     * 跳转到固定车辆界面
     */
    void toFixedVehicle();

    /**
     * 跳转到车位管理界面
     */
    void toCarportManage();

    /**
     * 跳转到车辆管理界面
     */
    void toVehicleManage();

    /**
     * 跳转到停车记录界面
     */
    void toParkingRecord();

}
