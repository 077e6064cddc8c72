/*
 * Declares what DecorationHandlePresenter may ask of its screen: fill in the text fields of one
 * decoration record, show a list through a BaseAdapter and resize it, hide the operation button,
 * finish with a Decoration, and read the intent that opened the screen.
 */
package com.fennotor.intellectualpropertyan.module.decoration.view;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.fennotor.intellectualpropertyan.bean.Decoration;
import com.fennotor.intellectualpropertyan.module.decoration.presenter.DecorationHandlePresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IDecorationHandleView extends MvpView<DecorationHandlePresenter> {
    void setAdapter(BaseAdapter adapter);

    void setListHeight();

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

    void hideOperationBtn();

    void toFinish(Decoration decoration);

    Intent getCurrentIntent();
}
