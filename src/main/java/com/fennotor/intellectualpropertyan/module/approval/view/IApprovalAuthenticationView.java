/*
 * Contract for the identity approval page. The presenter reads the launch Intent, fills the
 * applicant, request and handling fields as text, sets both button labels and an operation status,
 * and moves on through toResult.
 */
package com.fennotor.intellectualpropertyan.module.approval.view;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.module.approval.presenter.ApprovalAuthenticationPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IApprovalAuthenticationView extends MvpView<ApprovalAuthenticationPresenter> {


    /**
     * 获取启动页面的Intent
     *
     * @return Intent
     */
    Intent getCurrentIntent();

    void setApprovalId(String approvalId);

    void setApplicantName(String applicantName);

    void setApplicantTel(String applicantTel);

    void setApplayCommunityName(String communityName);

    void setApplayPost(String applayPost);

    void setToApplayTime(String toApplayTime);

    void setApplayTime(String applayTime);

    void setHandleContent(String handleContent);

    void setHandleTime(String handleTime);

    void setHandleResult(String handleResult);

    void setRefuseBtnText(String reAppealText);

    void setReceiveBtnText(String receiveBtnText);

    /**
     * The status is a plain int, and this interface gives its values no meaning.
     */
    void setOperationStatus(int operationStatus);

    /**
     * isPass tells the result page which outcome to show along with the record.
     */
    void toResult(MessageRecords messageRecords, boolean isPass);
}
