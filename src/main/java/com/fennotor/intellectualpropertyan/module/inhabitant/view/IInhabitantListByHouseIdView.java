/*
 * Contract for an inhabitant list tied to one House, driven by InhabitantListByHouseIdPresenter.
 * The presenter supplies the RecyclerView adapter, switches the empty state on or off, ends
 * refresh and load-more with a success flag, and opens details through an Intent.
 */
package com.fennotor.intellectualpropertyan.module.inhabitant.view;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.module.inhabitant.presenter.InhabitantListByHouseIdPresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * 有房屋id参数验证的租客界面
 */
public interface IInhabitantListByHouseIdView extends MvpView<InhabitantListByHouseIdPresenter> {

    void setAdapter(RecyclerView.Adapter adapter);

    void hideNoData();

    void showNoData();

    void showNoData(String text);

    void toDetail(Intent intent);

    void hideRefresh(boolean isSuccess);

    void hideLoadMore(boolean isSuccess);

    /**
     * 初始化列表
     */
    void updateInitialData(House house);

    House getHouse();
}
