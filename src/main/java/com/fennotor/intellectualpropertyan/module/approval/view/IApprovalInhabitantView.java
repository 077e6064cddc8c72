/*
 * Contract for the check-in approval page. The presenter fills the applicant and address fields as
 * text, sets the two button labels, reads the record through getMessageRecords, and leaves through
 * one of two navigation calls.
 */
package com.fennotor.intellectualpropertyan.module.approval.view;

import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.module.approval.presenter.ApprovalInhabitantPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IApprovalInhabitantView extends MvpView<ApprovalInhabitantPresenter> {

    void setApprovalId(String approvalId);

    void setApplicantName(String applicantName);

    void setApplicantTel(String applicantTel);

    void setApplicantType(String applicantType);

    void setApplayCommunityName(String applayCommunityName);

    void setApplayBuildingNo(String applayBuildingNo);

    void setApplayUnitNo(String applayUnitNo);

    void setApplayHouseNo(String applayHouseNo);

    void setApplayTimeTv(String applayTimeTv);

    /**
     * The button labels come from the presenter as text rather than being fixed by this interface.
     */
    void setRefuseBtnText(String refuseBtnText);

    void setReceiveBtnText(String receiveBtnText);

    /**
     * 获取消息记录
     *
     * @return MessageRecords
     */
    MessageRecords getMessageRecords();


    /**
     * 跳转到拒绝审核
     *
     * @param messageRecords
     */
    void toRefuseApproval(MessageRecords messageRecords);

    /**
     * 跳转到审批结果
     *
     * @param messageRecords
     */
    void toApprovalResult(MessageRecords messageRecords);


}
