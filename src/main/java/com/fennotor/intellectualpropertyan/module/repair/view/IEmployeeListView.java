/*
 * Contract a searchable, paged list screen offers EmployeeListPresenter: the launching Intent, the
 * search keyword, a list-adapter slot, end-of-refresh and end-of-load-more calls with a success
 * flag, an empty-state placeholder, and a jump to the operation screen carrying a
 * PropertyMaintenance.
 */
package com.fennotor.intellectualpropertyan.module.repair.view;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.module.repair.presenter.EmployeeListPresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * @description ：维修人员列表
 */

public interface IEmployeeListView extends MvpView<EmployeeListPresenter> {
    Intent getCurrentIntent();

    void setAdapter(RecyclerView.Adapter adapter);

    String getKeyword();

    void hideLoadMore(boolean success);

    void hideRefresh(boolean success);

    void showNoData();

    void showNoData(String tip);

    void hideNoData();

    void toRepairsOperationActivity(PropertyMaintenance propertyMaintenance);
}
