/*
 * View contract for SharedEarningsPresenter. It covers a paged list with refresh and load-more
 * completion flags, an empty state with a default or custom message, a today's-earnings figure,
 * and toDetail for opening an entry.
 */
package com.fennotor.intellectualpropertyan.module.sharedparking.view;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.module.sharedparking.presenter.SharedEarningsPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface ISharedEarningsView extends MvpView<SharedEarningsPresenter>{
    void hideNoData();
    void hideRefresh(boolean success);
    void hideLoadMore(boolean success);
    void setAdapter(RecyclerView.Adapter adapter);
    void setTodayEarning(String todayEarning);
    void showNoData();
    void showNoData(String msg);
    void toDetail(Intent intent);


}
