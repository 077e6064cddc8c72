/*
 * Contract that DiscountRecordsPresenter drives to show discount records. It sets a chosen
 * discount condition and time type, supplies a list adapter, toggles the empty state, ends refresh
 * or load-more with a success flag, and reads the search keyword through geKeywrod.
 */
package com.fennotor.intellectualpropertyan.module.freeRelease.view;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.module.freeRelease.presenter.DiscountRecordsPresenter;
import com.fennotor.intellectualpropertyan.widget.model.DiscountCondition;
import com.fennotor.lib_common.base.MvpView;

public interface IDiscountRecordsView extends MvpView<DiscountRecordsPresenter> {
    void showChooseCondition(DiscountCondition discountCondition);

    void setTimeChoose(String timeType);

    void setAdapter(RecyclerView.Adapter adapter);

    void showNoData();

    /**
     * Same as showNoData but with caller-supplied tip text.
     */
    void showNoData(String noDataTips);

    void hideNoData();

    String geKeywrod();

    void hideRefresh(boolean success);

    void hideLoadMore(boolean success);
}
