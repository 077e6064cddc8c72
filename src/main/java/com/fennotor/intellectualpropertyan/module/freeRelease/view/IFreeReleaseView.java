/*
 * Contract that FreeReleasePresenter fills with fee amounts, license tag, pay type and parking
 * details, all as ready-made strings. It also takes a list adapter with empty-state handling and
 * refresh or load-more completion flags. The presenter reads back the remark and the Intent from
 * getCIntent.
 */
package com.fennotor.intellectualpropertyan.module.freeRelease.view;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennotor.intellectualpropertyan.module.freeRelease.presenter.FreeReleasePresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IFreeReleaseView extends MvpView<FreeReleasePresenter> {
    void setDiscountFee(String money);

    void setTotalFee(String totalFee);

    void setPaidFee(String paidFee);

    void setNoPayFee(String noPayFee);

    void setLicenseTag(String licenseTag);

    void setPayType(String type);

    void setParkingTime(String parkingTime);

    void setParkingPlace(String parkingPlace);

    void setStayTime(String stayTime);


    void showInputDialog();

    String getRemark();

    void setAdapter(RecyclerView.Adapter adapter);

    void showNoData();

    void showNoData(String noDataTips);

    void hideNoData();

    void hideRefresh(boolean success);

    void hideLoadMore(boolean success);

    Intent getCIntent();
}
