package com.fennotor.intellectualpropertyan.module.parking.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.module.parking.presenter.VehicleDetailPresenter;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.base.MvpView;

import java.util.List;

/**
 * 车辆详情
 */
public interface IVehicleDetailView extends MvpView<VehicleDetailPresenter> {

    /**
     * 获取当前Intent
     */
    Intent getCurrentIntent();

    /**
     * 设置车牌
     *
     * @param licenseTag
     */
    void setLicenseTag(String licenseTag);

    /**
     * 设置点点的颜色
     *
     * @param res
     */
    void setDotIv(int res);

    /**
     * 设置车辆类型
     *
     * @param vehicleType
     */
    void setVehicleType(String vehicleType);

    /**
     * 设置时间段
     *
     * @param frame
     */
    void setTimeFrame(String frame);

    /**
     * 设置车位id
     *
     * @param carportId
     */
    void setCarportId(String carportId);

    /**
     * 设置进入时间
     *
     * @param inTime
     */
    void setInTime(String inTime);

    /**
     * 设置分享时间
     *
     * @param shareTime
     */
    void setShareTime(String shareTime);

    /**
     * 设置被分享时间
     *
     * @param sharedTimeFrame
     */
    void setSharedTimeFrame(String sharedTimeFrame);

    /**
     * 显示住户信息标题
     */
    void showInhabitantInfoTitle();

    /**
     * 显示共享信息标题
     */
    void showSharedInfoTitle();

    /**
     * 显示无车位提示
     */
    void showNoCarporId();

    /**
     * 隐藏无车位提示
     */
    void hideNoCarportId();

    /**
     * 显示无住户车辆提示
     */
    void showNoInhabitantInfo();

    /**
     * 隐藏无住户车辆提示
     */
    void hideNoInhabitantInfo();

    /**
     * 显示无共享车辆提示
     */
    void showNoSharedInfo();

    /**
     * 隐藏无共享车辆提示
     */
    void hideNosharedInfo();

    /**
     * 展示车辆询问
     */
    void showTimeOut();

    /**
     * 展示车辆信息
     */
    void showCarportInfo();

    /**
     * 隐藏车辆信息
     */
    void hideCarportInfo();

    /**
     * 车辆去向管理
     */
    void nextInfo();

    /**
     * 显示下一步
     */
    void showNext();

    /**
     * 隐藏下一步/完成
     */
    void hideNext();

    /**
     * 显示周一
     */
    void showMonday();

    /**
     * Shows Tuesday. As with showMonday, each day has its own call, so several days need several
     * calls.
     */
    void showTuesday();

    /**
     * Shows Wednesday among the shared days.
     */
    void showWednesday();

    /**
     * Shows Thursday among the shared days.
     */
    void showThursday();

    /**
     * Shows Friday among the shared days.
     */
    void showFriday();

    /**
     * Shows Saturday among the shared days.
     */
    void showSaturday();

    /**
     * Shows Sunday among the shared days. No method here hides a single day again once it is
     * shown.
     */
    void showSunday();

    /**
     * 设置适配器
     *
     * @param items
     */
    void setAdapter(List<BaseFragment> items);
}
