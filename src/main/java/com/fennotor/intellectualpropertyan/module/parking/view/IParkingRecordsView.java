package com.fennotor.intellectualpropertyan.module.parking.view;

import android.content.Intent;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.module.parking.presenter.ParkingRecordsPresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * 停车记录
 */
public interface IParkingRecordsView extends MvpView<ParkingRecordsPresenter> {

    /**
     * 获取搜索关键字
     */
    String getKeyword();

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
     * 展示时间筛选
     *
     * @param which
     * @param startTime
     * @param endTime
     * @param handler
     */
    void showTimeFrameFiltrate(int which, long startTime, long endTime, Handler handler);

    /**
     * 获取当前页面传参的Intent
     */
    Intent getCurrentIntent();
}
