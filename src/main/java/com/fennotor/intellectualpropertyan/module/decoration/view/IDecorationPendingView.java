/*
 * Declares what DecorationPendingPresenter may ask of its screen: fill the text fields of one
 * pending decoration record, read the intent that opened it, and pass the Decoration on either to
 * the handling step or to the common refuse screen.
 */
package com.fennotor.intellectualpropertyan.module.decoration.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.bean.Decoration;
import com.fennotor.intellectualpropertyan.module.decoration.presenter.DecorationPendingPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IDecorationPendingView extends MvpView<DecorationPendingPresenter> {
    void setProjectName(String projectName);

    void setDecorationCompanyName(String decorationCompanyName);

    void setLeader(String leader);

    void setDecorationContent(String decorationContent);

    void setStartTime(String startTime);

    void setEndTime(String endTime);

    void setInhabitantName(String inhabitantName);

    void setPhoneNumber(String phoneNumber);

    void setCompanyTel(String companyTel);

    void setHouseAddress(String houseAddress);

    void toDecorationHandle(Decoration decoration);

    void toCommonRefuseActivity(Decoration decoration);

    Intent getCurrentIntent();
}
