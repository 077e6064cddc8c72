package com.fennotor.intellectualpropertyan.module.parking.view;

import android.content.Intent;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvabex.widgets.dialog.DialogButton;
import com.fennotor.intellectualpropertyan.module.parking.presenter.FixedVehiclesPresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * 固定车辆列表
 */
public interface IFixedVehiclesView extends MvpView<FixedVehiclesPresenter> {

    /**
     * 获取搜索关键字
     */
    String getKeyword();

    /**
     * 显示提示框
     *
     * @param title
     * @param buttons
     */
    void showAlertDialog(String title, DialogButton... buttons);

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
     * 展示车辆筛选
     *
     * @param which
     * @param status
     * @param licenseTag
     * @param users
     * @param handler
     */
    void showVehicleFiltrate(int which, int status, String licenseTag, String users, Handler handler);

    /**
     * 跳转页面
     *
     * @param intent
     * @param cls
     */
    void toJump(Intent intent, Class cls);
}
