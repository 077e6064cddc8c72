package com.fennotor.intellectualpropertyan.module.parking.view;

import android.content.Intent;

import cn.qqtheme.framework.picker.DatePicker;

import com.fennotor.intellectualpropertyan.module.parking.presenter.FixedVehicleAddOrUpdatePresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * 固定车辆添加修改
 */
public interface IFixedVehicleAddOrUpdateView extends MvpView<FixedVehicleAddOrUpdatePresenter> {

    /**
     * 设置车牌
     *
     * @param license
     */
    void setLicenseTag(String license);

    /**
     * 获取车牌
     */
    String getLicenseTag();

    /**
     * 展示时间选择
     *
     * @param year
     * @param month
     * @param day
     * @param listener
     */
    void showDatePicker(int year, int month, int day, DatePicker.OnYearMonthDayPickListener listener);

    /**
     * 设置车位类型
     *
     * @param carPortType
     */
    void setCarportType(String carPortType);

    /**
     * 获取车位类型
     */
    String getCarportType();

    /**
     * 设置车位标识
     *
     * @param carortId
     */
    void setCarportId(String carortId);

    /**
     * 获取车位标识
     */
    String getCarportId();

    /**
     * 设置车道
     *
     * @param lane
     */
    void setLane(String lane);

    /**
     * 获取车道
     */
    String getLane();

    /**
     * 设置金额
     *
     * @param balance
     */
    void setBalance(String balance);

    /**
     * 获取金额
     */
    String getBalance();

    /**
     * 设置备注
     *
     * @param remark
     */
    void setRemark(String remark);

    /**
     * 获取备注
     */
    String getRemark();

    /**
     * 设置停车场名称
     *
     * @param parkingLotName
     */
    void setParkingLotName(String parkingLotName);

    /**
     * 获取停车场名称
     */
    String getParkingLotName();

    /**
     * 设置人员姓名
     *
     * @param ownerName
     */
    void setOwnerName(String ownerName);

    /**
     * 获取人员姓名
     */
    String getOwnerName();

    /**
     * 设置人员电话
     *
     * @param ownerTel
     */
    void setOwnerTel(String ownerTel);

    /**
     * 获取人员电话
     */
    String getOwnerTel();

    /**
     * 设置停车类型
     *
     * @param parkingType
     */
    void setParkingType(String parkingType);

    /**
     * 获取停车类型
     */
    String getParkingType();

    /**
     * 设置开始时间
     *
     * @param startTime
     */
    void setStarttime(String startTime);

    /**
     * 获取开始时间
     */
    String getStarttime();

    /**
     * 设置结束时间
     *
     * @param endTime
     */
    void setEndtime(String endTime);

    /**
     * 获取结束时间
     */
    String getEndtime();

    /**
     * 跳转选择类型
     *
     * @param action
     * @param type
     * @param currentIntent
     */
    void toChooseType(int action, String type, Intent currentIntent);

    /**
     * 展示地下空间设置
     *
     * @param isShow
     */
    void isShowParkingGarage(boolean isShow);
}
