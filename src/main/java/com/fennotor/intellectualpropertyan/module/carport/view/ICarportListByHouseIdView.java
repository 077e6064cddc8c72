/*
 * Defines what a screen listing carports for one house must provide to
 * CarportListByHouseIdPresenter: the House that carries the request parameters, a way to take the
 * list adapter, and switches for the refresh, load-more and empty-state displays.
 */
package com.fennotor.intellectualpropertyan.module.carport.view;

import android.app.Activity;

import com.zhy.adapter.recyclerview.CommonAdapter;

import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.module.carport.presenter.CarportListByHouseIdPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface ICarportListByHouseIdView extends MvpView<CarportListByHouseIdPresenter> {
    /**
     * 拿到含有请求参数的房屋对象
     *
     * @return
     */
    House getHouse();

    /**
     * 隐藏刷新
     *
     * @param isSuccess
     */
    void hideRefresh(boolean isSuccess);

    /**
     * 隐藏加载更多
     *
     * @param success
     */
    void hideLoadMore(boolean success);

    /**
     * 更新初始数据
     */
    void updateInitialData(House house);

    /**
     * 展示数据为空
     */
    void showNoData();


    /**
     * 提示网络错误，重新加载
     */
    void showNoData(String msg);

    /**
     * 隐藏无数据提示
     */
    void hideNoData();

    /**
     * Takes the list adapter as the raw CommonAdapter type, so an adapter of any item type is
     * accepted.
     */
    void setAdapter(CommonAdapter adapter);

    Activity getMe();
}
