package com.fennotor.intellectualpropertyan.module.decoration.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.Decoration;
import com.fennotor.intellectualpropertyan.module.common.ui.CommonReplyActivity;
import com.fennotor.intellectualpropertyan.module.decoration.presenter.DecorationPendingPresenter;
import com.fennotor.intellectualpropertyan.module.decoration.view.IDecorationPendingView;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

/**
 * <p>ClassName:DecorationPendingActivity</p>
 * <p>Description:装修待处理详细界面</p>
 */
public class DecorationPendingActivity extends AppBaseActivity implements IDecorationPendingView {

    private DecorationPendingPresenter mDecorationPendingPresenter;
    private TextView titleTv;
    private TextView projectNameTv;
    private TextView houseAddressTv;
    private TextView inhabitantNameTv;
    private TextView phoneNumberTv;
    private TextView decorationCompanyNameTv;
    private TextView decorationLeaderTv;
    private TextView decorationTelTv;
    private TextView decorationStartTimeTv;
    private TextView decorationEndTimeTv;
    private TextView decorationContentTv;
    private Button refuseBtn;
    private Button receiveBtn;

    /**
     * Creating the presenter here makes it call setPresenter, so the field is set before onCreate
     * calls start.
     */
    public DecorationPendingActivity() {
        new DecorationPendingPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_pending);
        mDecorationPendingPresenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs on every resume and rereads getIntent(), which stays the launching intent.
        mDecorationPendingPresenter.initData();
    }

    /**
     * The back, dialling and refuse handlers drop quick repeat taps inside the presenter.
     */
    @Override
    public void initView() {
        ImageButton backBtn = $(R.id.back_ib);
        titleTv = $(R.id.title_tv);
        projectNameTv = $(R.id.project_name_tv);
        houseAddressTv = $(R.id.house_address_tv);
        inhabitantNameTv = $(R.id.inhabitant_name_tv);
        phoneNumberTv = $(R.id.phone_number_tv);
        decorationCompanyNameTv = $(R.id.decoration_company_name_tv);
        decorationLeaderTv = $(R.id.decoration_leader_tv);
        decorationTelTv = $(R.id.decoration_tel_tv);
        decorationStartTimeTv = $(R.id.decoration_start_time_tv);
        decorationEndTimeTv = $(R.id.decoration_end_time_tv);
        decorationContentTv = $(R.id.decoration_content_tv);
        // The layout's generic one and two buttons become the refuse and issue-notice buttons
        // here.
        refuseBtn = $(R.id.one_btn);
        receiveBtn = $(R.id.two_btn);
        refuseBtn.setText(R.string.refuse_applay);
        receiveBtn.setText(R.string.issued_notice);
        backBtn.setOnClickListener(view -> mDecorationPendingPresenter.toBack());
        phoneNumberTv.setOnClickListener(view -> mDecorationPendingPresenter.toDialling(0));
        decorationTelTv.setOnClickListener(view -> mDecorationPendingPresenter.toDialling(1));
        refuseBtn.setOnClickListener(view -> mDecorationPendingPresenter.refuseApplay());
        receiveBtn.setOnClickListener(view -> mDecorationPendingPresenter.issueNotice());
    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    @Override
    public void setProjectName(String projectName) {
        projectNameTv.setText(projectName);
    }

    @Override
    public void setHouseAddress(String houseAddress) {
        houseAddressTv.setText(houseAddress);
    }

    @Override
    public void setInhabitantName(String inhabitantName) {
        inhabitantNameTv.setText(inhabitantName);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        phoneNumberTv.setText(phoneNumber);
    }

    @Override
    public void setDecorationCompanyName(String decorationCompanyName) {
        decorationCompanyNameTv.setText(decorationCompanyName);
    }

    @Override
    public void setLeader(String leader) {
        decorationLeaderTv.setText(leader);
    }

    @Override
    public void setCompanyTel(String CompanyTel) {
        decorationTelTv.setText(CompanyTel);
    }

    @Override
    public void setStartTime(String startTime) {
        decorationStartTimeTv.setText(startTime);
    }

    @Override
    public void setEndTime(String endTime) {
        decorationEndTimeTv.setText(endTime);
    }

    @Override
    public void setDecorationContent(String decorationContent) {
        decorationContentTv.setText(decorationContent);
    }

    @Override
    public Intent getCurrentIntent() {
        // Unlike DecorationHandleActivity, this returns getIntent() directly, because this screen
        // never stores a replacement intent.
        return getIntent();
    }

    @Override
    public void showLoading(String content) {
        super.showProgressLoading(content);
    }

    @Override
    public void hideLoading() {
        super.hideProgressLoading();
    }

    @Override
    public void showSuccess(String content) {
        Toasty.success(AppGlobals.getContext(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showErr(String content) {
        Toasty.error(AppGlobals.getContext(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String content) {
        Toasty.warning(AppGlobals.getContext(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(DecorationPendingPresenter decorationPendingPresenter) {
        this.mDecorationPendingPresenter = decorationPendingPresenter;
    }

    @Override
    public void toDecorationHandle(Decoration decoration) {
        Intent intent = new Intent(this, DecorationHandleActivity.class);
        // The "decoration" key matches what the presenters read with getSerializableExtra, so
        // Decoration must stay Serializable.
        intent.putExtra("decoration", decoration);
        launchAnimation(intent, receiveBtn);
    }

    @Override
    public void toCommonRefuseActivity(Decoration decoration) {
        Intent intent = new Intent(this, CommonReplyActivity.class);
        // The record is sent together with a "flag" extra of "decoration" to CommonReplyActivity.
        intent.putExtra("decoration", decoration);
        intent.putExtra("flag", "decoration");
        launchAnimation(intent, refuseBtn);
    }
}
