/*
 * Shows a resident certification request (applicant, community, building, unit and house number)
 * and lets the reviewer agree or refuse it. The presenter is created in the constructor and
 * started after the layout is set, and initData runs on every resume to refill the fields from the
 * "messageRecords" extra. toApprovalResult opens ApprovalResultInhabitantActivity.
 * toRefuseApproval opens ApprovalRefuseActivity so a reason can be entered. Both pass the record
 * on under the same extra key.
 */
package com.fennotor.intellectualpropertyan.module.approval.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.module.approval.presenter.ApprovalInhabitantPresenter;
import com.fennotor.intellectualpropertyan.module.approval.view.IApprovalInhabitantView;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

/**
 * Description: 认证审批详情
 */

public class ApprovalInhabitantActivity extends AppBaseActivity implements IApprovalInhabitantView {

    /**
     * Assigned only through setPresenter; onCreate, onResume and the listeners all dereference it,
     * so it must be set before onCreate.
     */
    private ApprovalInhabitantPresenter mApprovalInhabitantPresenter;
    private Button receiveBtn;
    private Button refuseBtn;
    private TextView titleTv;
    private TextView approvalIdTv;
    private TextView applayTimeTv;
    private TextView applicantNameTv;
    private TextView applicantTelTv;
    private TextView applicantTypeTv;
    private TextView applayCommunityNameTv;
    private TextView applayBuildingNoTv;
    private TextView applayUnitNoTv;
    private TextView applayHouseNoTv;

    public ApprovalInhabitantActivity() {
        // the presenter hands itself back through setPresenter
        new ApprovalInhabitantPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must precede start(), because initView looks the views up by id in this layout.
        setContentView(R.layout.activity_approval_inhabitant);

        mApprovalInhabitantPresenter.start();
    }

    @Override
    public void setPresenter(ApprovalInhabitantPresenter presenter) {
        mApprovalInhabitantPresenter = presenter;
    }

    @Override
    public MessageRecords getMessageRecords() {
        // Null when no "messageRecords" extra was supplied. A value of another Serializable type
        // under that key throws ClassCastException.
        return (MessageRecords) getIntent().getSerializableExtra("messageRecords");
    }

    @Override
    public void initView() {
        // Here one_btn is the agree button and two_btn the refuse button, the reverse of
        // ApprovalHouseErrActivity.
        receiveBtn = $(R.id.one_btn);
        refuseBtn = $(R.id.two_btn);
        ImageButton backIb = $(R.id.back_ib);
        titleTv = $(R.id.title_tv);
        approvalIdTv = $(R.id.approval_id_tv);
        applayTimeTv = $(R.id.applay_time_tv);
        applicantNameTv = $(R.id.applicant_name_tv);
        applicantTelTv = $(R.id.applicant_tel_tv);
        applicantTypeTv = $(R.id.applicant_type_tv);
        applayCommunityNameTv = $(R.id.applay_community_name_tv);
        applayBuildingNoTv = $(R.id.applay_building_no_tv);
        applayUnitNoTv = $(R.id.applay_unit_no_tv);
        applayHouseNoTv = $(R.id.applay_house_no_tv);

        // Clicks only forward to the presenter; agree and refuse take different presenter paths.
        backIb.setOnClickListener(v -> mApprovalInhabitantPresenter.toBack());
        receiveBtn.setOnClickListener(v -> mApprovalInhabitantPresenter.agreeApproval());
        refuseBtn.setOnClickListener(v -> mApprovalInhabitantPresenter.toApprovalRefuse());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the fields are refilled when the user comes back, for example
        // from the refuse screen.
        mApprovalInhabitantPresenter.initData();
    }

    @Override
    public void setPageTitle(String text) {
        titleTv.setText(text);
    }

    @Override
    public void showLoading(String message) {
        super.showProgressLoading(message);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void showErr(String desc) {
        Toasty.error(AppGlobals.getContext(), desc, 0).show();
    }

    @Override
    public void showSuccess(String desc) {
        Toasty.success(AppGlobals.getContext(), desc, 0).show();
    }

    @Override
    public void showWarning(String desc) {
        Toasty.warning(AppGlobals.getContext(), desc, 0).show();
    }

    @Override
    public void toApprovalResult(MessageRecords messageRecords) {
        // The record is forwarded unchanged under "messageRecords" so the result screen can read
        // it with the same key. The animation starts from receiveBtn.
        Intent intent = new Intent(ApprovalInhabitantActivity.this, ApprovalResultInhabitantActivity.class);
        intent.putExtra("messageRecords", messageRecords);
        launchAnimation(intent, receiveBtn);
    }

    @Override
    public void toRefuseApproval(MessageRecords messageRecords) {
        // Refusing needs a reason first, so this only opens ApprovalRefuseActivity with the
        // record. The refusal is submitted from that screen's operation button.
        Intent intent = new Intent(ApprovalInhabitantActivity.this, ApprovalRefuseActivity.class);
        intent.putExtra("messageRecords", messageRecords);
        launchAnimation(intent, refuseBtn);
    }

    @Override
    public void setApprovalId(String approvalId) {
        approvalIdTv.setText(approvalId);
    }

    @Override
    public void setApplayTimeTv(String applayTimeTv) {
        // The parameter has the same name as the field, so this. is needed to reach the TextView
        // rather than the String.
        this.applayTimeTv.setText(applayTimeTv);
    }

    @Override
    public void setApplicantName(String applicantName) {
        applicantNameTv.setText(applicantName);
    }

    @Override
    public void setApplicantTel(String applicantTel) {
        applicantTelTv.setText(applicantTel);
    }

    @Override
    public void setApplicantType(String applicantType) {
        applicantTypeTv.setText(applicantType);
    }

    @Override
    public void setApplayCommunityName(String applayCommunityName) {
        applayCommunityNameTv.setText(applayCommunityName);
    }

    @Override
    public void setApplayBuildingNo(String applayBuildingNo) {
        applayBuildingNoTv.setText(applayBuildingNo);
    }

    @Override
    public void setApplayUnitNo(String applayUnitNo) {
        applayUnitNoTv.setText(applayUnitNo);
    }

    @Override
    public void setApplayHouseNo(String applayHouseNo) {
        applayHouseNoTv.setText(applayHouseNo);
    }

    @Override
    public void setReceiveBtnText(String receiveBtnText) {
        // Overrides the layout's button labels with text from the presenter.
        receiveBtn.setText(receiveBtnText);
    }

    @Override
    public void setRefuseBtnText(String refuseBtnText) {
        refuseBtn.setText(refuseBtnText);
    }
}
