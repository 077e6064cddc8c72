package com.fennotor.intellectualpropertyan.module.parking.view;

import android.content.Intent;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.bean.Floor;
import com.fennotor.intellectualpropertyan.bean.ParkingGarage;
import com.fennotor.intellectualpropertyan.module.parking.presenter.ParkingPresenter;
import com.fennotor.lib_common.base.MvpView;

import java.util.List;

/**
 * 车位列表
 */
public interface IParkingView extends MvpView<ParkingPresenter> {

    /**
     * 获取搜索关键字
     */
    String getKeyword();

    /**
     * 显示车位统计
     */
    void showStatistics(int status);

    /**
     * 显示停车场选择
     *
     * @param parkingGarage
     * @param position
     * @param handler
     */
    void showChooseParkingLot(List<ParkingGarage> parkingGarage, int position, Handler handler);

    /**
     * 显示楼层选择
     */
    void showChooseFloor(List<Floor> floors, Handler handler);

    /**
     * 设置适配器
     *
     * @param adapter
     */
    void setAdataper(RecyclerView.Adapter adapter);

    /**
     * 设置车位状态适配器
     *
     * @param adapter
     */
    void setStatusAdapter(RecyclerView.Adapter adapter);

    /**
     * 跳转
     *
     * @param intent
     * @param cls
     */
    void toJump(Intent intent, Class cls);

    /**
     * 隐藏刷新框
     */
    void hideRefresh(boolean isRefresh);

    /**
     * 隐藏加载更多
     */
    void hideLoadMore(boolean isLoadMore);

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
     * 设置搜索提示
     *
     * @param hint
     */
    void setKeywordHint(String hint);

    /**
     * 获取当前页面传参的Intent
     */
    Intent getCurrentIntent();

    /**
     * 设置页面标题
     *
     * @param title
     */
    void setPageTitle2(String title);

    /**
     * 隐藏选择标题
     */
    void hideChooseTitle();

    /**
     * 显示选择标题
     */
    void showChooseTitle();

    /**
     * 隐藏楼层选择
     */
    void hideChooseFloor();
}
