/*
 * Lets the presenter give the screen adapters for entries and communities, toggle the community
 * list, loading, refresh and empty states, read the search keyword, and select a position.
 */
package com.fennotor.intellectualpropertyan.module.main.view;

import android.app.Activity;

import com.zhy.adapter.recyclerview.CommonAdapter;

import com.fennotor.intellectualpropertyan.module.main.presenter.AddressListPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IAddressListView extends MvpView<AddressListPresenter> {

    void setAdapter(CommonAdapter baseRvQuickAdapter);

    void showNoData();

    void showNoData(String noDataMsg);

    void setCommunityAdapter(CommonAdapter baseLvQuickAdapter);

    void hideLoadMore(boolean success);

    void hideRefresh(boolean isRefresh);

    void hideNoData();

    void showCommunityList();

    void hideCommunityList();

    String getKeyword();

    Activity getMe();

    void toSelectedPosition(int position);
}
