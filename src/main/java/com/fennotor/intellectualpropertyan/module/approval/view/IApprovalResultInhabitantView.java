/*
 * Contract implemented by ApprovalResultInhabitantActivity. The presenter reads the record, calls
 * isPass to pick the pass or reject styling, and fills each field with a string; toBack leaves the
 * page.
 */
package com.fennotor.intellectualpropertyan.module.approval.view;

import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.module.approval.presenter.ApprovalResultInhabitantPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IApprovalResultInhabitantView extends MvpView<ApprovalResultInhabitantPresenter> {

    /**
     * 设置是否通过的图标
     *
     * @param isPass
     */
    void isPass(boolean isPass);

    /**
     * 获取消息记录
     *
     * @return MessageRecords
     */
    MessageRecords getMessageRecords();

    /**
     * Each setter takes display-ready text, because the activity only calls setText with it, so
     * any formatting of ids, times or phone numbers must happen before the call.
     */
    void setApprovalId(String approvalId);

    void setToApplayTime(String toApplayTime);

    void setHandleResult(String handleResult);

    void setHandleTime(String handleTime);

    void setHandleContent(String handleContent);

    void setApplayTimeTv(String applayTimeTv);

    void setApplicantName(String applicantName);

    void setApplicantTel(String applicantTel);

    void setApplicantType(String applicantType);

    void setApplayCommunityName(String applayCommunityName);

    void setApplayBuildingNo(String applayBuildingNo);

    void setApplayUnitNo(String applayUnitNo);

    void setApplayHouseNo(String applayHouseNo);

    /**
     * The activity implements this by calling finishActivity on AppManager.
     */
    void toBack();


}
