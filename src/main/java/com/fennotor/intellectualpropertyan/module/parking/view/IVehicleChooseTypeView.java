package com.fennotor.intellectualpropertyan.module.parking.view;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.module.parking.presenter.VehicleChooseTypePresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * 车辆选择
 */
public interface IVehicleChooseTypeView extends MvpView<VehicleChooseTypePresenter> {

    /**
     * 设置适配器
     *
     * @param adapter
     */
    void setAdapter(RecyclerView.Adapter adapter);

    /**
     * 隐藏刷新框
     */
    void hideRefresh(boolean isRefresh);

    /**
     * 隐藏加载更多
     */
    void hideLoadMore(boolean isLoadMore);

    /**
     * 是否允许加载更多
     *
     * @param isEnable
     */
    void isEnableLoadMore(boolean isEnable);

    /**
     * 隐藏无数据提示
     */
    void hideNoData();

    /**
     * 显示无数据
     */
    void showNoData();

    /**
     * 显示无数据提示信息
     *
     * @param msg
     */
    void showNoData(String msg);

    /**
     * 获取当前页面传参的Intent
     */
    Intent getCurrentIntent();

    /**
     * 是否显示提交
     *
     * @param isShow
     */
    void isShowSubmit(boolean isShow);

    /**
     * 携带值的跳转
     *
     * @param intent
     */
    void toForResult(Intent intent);
}
