/*
 * Contract for the refuse page. The presenter reads the launch Intent and the entered reason, then
 * either goes to the result page with the record or goes back.
 */
package com.fennotor.intellectualpropertyan.module.approval.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.module.approval.presenter.ApprovalRefusePresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IApprovalRefuseView extends MvpView<ApprovalRefusePresenter> {

    Intent getCurrentIntent();

    String getReason();


    void toApprovalResult(MessageRecords messageRecords);


    void toBack();
}
