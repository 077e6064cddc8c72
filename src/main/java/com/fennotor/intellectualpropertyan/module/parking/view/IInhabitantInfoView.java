/*
 * Declares the calls an InhabitantInfoPresenter can make on its view: setting a resident's license
 * plate, name, phone and house address, and reading the page's arguments Bundle.
 */
package com.fennotor.intellectualpropertyan.module.parking.view;

import android.os.Bundle;

import com.fennotor.intellectualpropertyan.module.parking.presenter.InhabitantInfoPresenter;
import com.fennotor.lib_common.base.MvpView;

/**
 * 住户车辆信息
 */
public interface IInhabitantInfoView extends MvpView<InhabitantInfoPresenter> {

    /**
     * 设置住户车牌
     *
     * @param license
     */
    void setInhabitantLicenseTag(String license);

    void setInhabitantName(String name);

    void setInhabitantTel(String tel);

    void setHouseAddress(String address);

    public Bundle getCurrentArguments();
}
