package com.fennotor.intellectualpropertyan.module.parking.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.module.parking.presenter.FixedVehicleDetailPresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * 固定车辆详情
 */
public interface IFixedVehicleDetailView extends MvpView<FixedVehicleDetailPresenter> {

    /**
     * 设置车牌
     *
     * @param license
     */
    void setLicenseTag(String license);

    /**
     * 设置创建方式
     *
     * @param from
     */
    void setSource(String from);

    /**
     * 设置车辆类型
     *
     * @param type
     */
    void setVehicleType(String type);

    /**
     * 设置车位标识
     *
     * @param carortId
     */
    void setCarportId(String carortId);

    /**
     * 设置开始时间
     *
     * @param startTime
     */
    void setStarttime(String startTime);

    /**
     * 设置结束时间
     *
     * @param endTime
     */
    void setEndtime(String endTime);

    /**
     * 设置住户名称
     *
     * @param inhabitantName
     */
    void setInhabitantName(String inhabitantName);

    /**
     * 设置住户电话
     *
     * @param inhabitantTel
     */
    void setInhabitantTel(String inhabitantTel);

    /**
     * 获取电话
     */
    String getTel();

    /**
     * 设置停车场名称
     *
     * @param parkingLotName
     */
    void setParkingLotName(String parkingLotName);

    /**
     * 设置备注
     *
     * @param remark
     */
    void setRemark(String remark);

    /**
     * 获取当前页面传参的Intent
     */
    Intent getCurrentIntent();

    /**
     * 无备注时显示
     */
    void showNoRemark();

    /**
     * 跳转页面
     *
     * @param intent
     * @param cls
     */
    void jump(Intent intent, Class cls);
}
