package com.fennotor.intellectualpropertyan.module.parking.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.module.parking.presenter.CarportDetailPresenter;
import com.fennotor.lib_common.base.BaseFragment;
import com.fennotor.lib_common.base.MvpView;

import java.util.List;

/**
 * 车位详情
 */
public interface ICarportDetailView extends MvpView<CarportDetailPresenter> {

    /**
     * 获取当前Intent
     */
    Intent getCurrentIntent();

    /**
     * 设置车位类型
     *
     * @param carportType
     */
    void setCarportType(String carportType);

    /**
     * 设置租赁类型
     *
     * @param rentType
     */
    void setRentType(String rentType);

    /**
     * 设置车位编号
     *
     * @param carportId
     */
    void setCarportId(String carportId);

    /**
     * 设置状态
     *
     * @param status
     */
    void setStatus(String status);

    /**
     * 设置状态圆点
     *
     * @param id
     */
    void setStatusDotIv(int id);

    /**
     * 展示状态
     */
    void showStatus();

    /**
     * 隐藏状态
     */
    void hideStatus();

    /**
     * 设置车牌
     *
     * @param licenseTag
     */
    void setLicenseTag(String licenseTag);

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
     * 设置共享时间段
     *
     * @param sharedTimeFrame
     */
    void setSharedTimeFrame(String sharedTimeFrame);

    /**
     * 显示共享时间段
     */
    void showMonday();

    /**
     * Shows Tuesday in the shared time frame. Each day has its own call, so a frame covering
     * several days needs one call per day.
     */
    void showTuesday();

    /**
     * Shows Wednesday in the shared time frame.
     */
    void showWednesday();

    /**
     * Shows Thursday in the shared time frame.
     */
    void showThursday();

    /**
     * Shows Friday in the shared time frame.
     */
    void showFriday();

    /**
     * Shows Saturday in the shared time frame.
     */
    void showSaturday();

    /**
     * Shows Sunday in the shared time frame. This interface has no method to hide a single day
     * once it is shown.
     */
    void showSunday();

    /**
     * 显示车位信息
     */
    void showCarportInfo();

    /**
     * 隐藏车位信息
     */
    void hideCarportInfo();

    /**
     * 显示未共享
     */
    void showCarportNoShare();

    /**
     * 隐藏未共享
     */
    void hideCarportNoShare();

    /**
     * 设置住户名称
     *
     * @param ownerName
     */
    void setOwnerName(String ownerName);

    /**
     * 设置住户电话
     *
     * @param ownerTel
     */
    void setOwnerTel(String ownerTel);

    /**
     * 隐藏超时
     */
    void hideTimeout();

    /**
     * 显示超时
     */
    void showTimeout();

    /**
     * 切换按钮的样式-下一步
     */
    void nextInfo();

    /**
     * 切换按钮的样式——完成
     */
    void showNext();

    /**
     * 隐藏下一步/完成
     */
    void hideNext();

    /**
     * 设置适配器
     *
     * @param items
     */
    void setAdatapter(List<BaseFragment> items);

    /**
     * 显示无住户信息
     */
    void showNoInhabitInfo();

    /**
     * 隐藏无住户信息
     */
    void hideNoInhabitInfo();
}
