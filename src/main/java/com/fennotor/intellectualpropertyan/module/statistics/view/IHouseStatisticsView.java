package com.fennotor.intellectualpropertyan.module.statistics.view;

import com.fennotor.intellectualpropertyan.bean.model.HouseStatistic;
import com.fennotor.intellectualpropertyan.module.statistics.presenter.HouseStatisticsPresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * 统计-房屋统计V层
 */
public interface IHouseStatisticsView extends MvpView<HouseStatisticsPresenter> {

    void setData(HouseStatistic houseStatistic);
}
