package com.fennotor.intellectualpropertyan.module.repair.view;

import com.fennotor.intellectualpropertyan.module.repair.presenter.RepairMainPresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * @description ：报修模块主页
 */

public interface IRepairsMainView extends MvpView<RepairMainPresenter> {
}
