/*
 * Shows the outcome of a check-in approval. ApprovalResultInhabitantPresenter reads a
 * MessageRecords from the launching Intent and pushes each field into text views, plus a pass or
 * reject styling. The presenter drives the page: start() runs in onCreate after the layout is set,
 * and initData() runs on every onResume. Every setter dereferences a view field that is filled in
 * initView, so setters may only be called after initView has run.
 */
package com.fennotor.intellectualpropertyan.module.approval.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.module.approval.presenter.ApprovalResultInhabitantPresenter;
import com.fennotor.intellectualpropertyan.module.approval.view.IApprovalResultInhabitantView;
import com.fennotor.lib_common.base.AppManager;

/**
 * 入住审批结果页
 */
public class ApprovalResultInhabitantActivity extends AppBaseActivity implements IApprovalResultInhabitantView {

    //结果圆点
    private ImageView resultIv;
    //处理结果图标
    private ImageView handleResultIv;
    //消息时间
    private TextView toApplayTimeTv;
    //处理内容
    private TextView handleContentTv;
    //处理结果
    private TextView handleResultTv;
    //处理时间
    private TextView handleTimeTv;
    //标题
    private TextView titleTv;
    //审批单号
    private TextView approvalIdTv;
    //提交时间
    private TextView applayTimeTv;
    //提交人姓名
    private TextView applicantNameTv;
    //提交人电话
    private TextView applicantTelTv;
    //提交人性质
    private TextView applicantTypeTv;
    //小区
    private TextView applayCommunityNameTv;
    //幢号
    private TextView applayBuildingNoTv;
    //单元号
    private TextView applayUnitNoTv;
    //房号
    private TextView applayHouseNoTv;
    //线
    private View line;

    /**
     * Assigned only in setPresenter, never in the constructor, so calls through it in onCreate,
     * onResume or the back button throw NullPointerException until setPresenter has been called.
     */
    private ApprovalResultInhabitantPresenter mApprovalResultInhabitantPresenter;


    /**
     * Creates the presenter with this view but keeps no reference to the returned object; the
     * field above gets its value only through setPresenter.
     */
    public ApprovalResultInhabitantActivity() {
        new ApprovalResultInhabitantPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_result_inhabitant);
        // Comes after setContentView so that any view lookup done from here finds the inflated
        // layout.
        mApprovalResultInhabitantPresenter.start();
    }

    /**
     * Picks one of two fixed styles for four views. True gives a white content background,
     * primary-colored result text, the green circle and the agreed image. False gives the text_bg
     * background, orange text, the orange circle and the rejected image. No text is changed here.
     */
    @Override
    public void isPass(boolean isPass) {
        Resources resources = getResources();
        if (isPass) {
            handleContentTv.setBackgroundResource(R.color.white);
            handleResultTv.setTextColor(resources.getColor(R.color.colorPrimary));
            resultIv.setImageDrawable(resources.getDrawable(R.drawable.shape_circle_green_theme));
            handleResultIv.setImageDrawable(resources.getDrawable(R.mipmap.img_agreed));
        } else {
            handleContentTv.setBackgroundResource(R.color.text_bg);
            handleResultTv.setTextColor(resources.getColor(R.color.orange));
            resultIv.setImageDrawable(resources.getDrawable(R.drawable.shape_circle_orange));
            handleResultIv.setImageDrawable(resources.getDrawable(R.mipmap.img_rejected));
        }
    }

    @Override
    public void setApplayBuildingNo(String applayBuildingNo) {
        applayBuildingNoTv.setText(applayBuildingNo);
    }

    @Override
    public void setApplayCommunityName(String applayCommunityName) {
        applayCommunityNameTv.setText(applayCommunityName);
    }

    @Override
    public void setApplayHouseNo(String applayHouseNo) {
        applayHouseNoTv.setText(applayHouseNo);
    }

    @Override
    public void setApplayTimeTv(String applayTimeTv) {
        this.applayTimeTv.setText(applayTimeTv);
    }

    @Override
    public void setApplayUnitNo(String applayUnitNo) {
        applayUnitNoTv.setText(applayUnitNo);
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
    public void setApprovalId(String approvalId) {
        approvalIdTv.setText(approvalId);
    }

    @Override
    public void setHandleContent(String handleContent) {
        this.handleContentTv.setText(handleContent);
    }

    @Override
    public void setHandleResult(String handleResult) {
        handleResultTv.setText(handleResult);
    }

    @Override
    public void setHandleTime(String handleTime) {
        this.handleTimeTv.setText(handleTime);
    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    @Override
    public void setToApplayTime(String toApplayTime) {
        toApplayTimeTv.setText(toApplayTime);
    }

    @Override
    public MessageRecords getMessageRecords() {
        // Reads the Serializable extra under the key messageRecords. Returns null when the Intent
        // has no such extra, and the cast throws ClassCastException if the extra has another type.
        return (MessageRecords) getIntent().getSerializableExtra("messageRecords");
    }

    @Override
    public void setPresenter(ApprovalResultInhabitantPresenter presenter) {
        this.mApprovalResultInhabitantPresenter = presenter;
    }

    @Override
    public void initView() {
        ImageButton backIb = (ImageButton) $(R.id.back_ib);
        resultIv = (ImageView) $(R.id.result_iv);
        handleResultIv = (ImageView) $(R.id.handle_result_iv);
        toApplayTimeTv = (TextView) $(R.id.to_applay_time_tv);
        handleContentTv = (TextView) $(R.id.handle_content_tv);
        handleResultTv = (TextView) $(R.id.handle_result_tv);
        handleTimeTv = (TextView) $(R.id.handle_time_tv);
        titleTv = (TextView) $(R.id.title_tv);
        approvalIdTv = (TextView) $(R.id.approval_id_tv);
        applayTimeTv = (TextView) $(R.id.applay_time_tv);
        applicantNameTv = (TextView) $(R.id.applicant_name_tv);
        applicantTelTv = (TextView) $(R.id.applicant_tel_tv);
        applicantTypeTv = (TextView) $(R.id.applicant_type_tv);
        applayCommunityNameTv = (TextView) $(R.id.applay_community_name_tv);
        applayBuildingNoTv = (TextView) $(R.id.applay_building_no_tv);
        applayUnitNoTv = (TextView) $(R.id.applay_unit_no_tv);
        applayHouseNoTv = (TextView) $(R.id.applay_house_no_tv);


        line = $(R.id.line);
        // The content's height is only known after layout (getHeight() is 0 before), so the line
        // is sized from a global layout callback.
        handleContentTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistered first because setLayoutParams below requests a new layout; left
                // registered, this would rerun on every pass.
                handleContentTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams layoutParams = line.getLayoutParams();
                // Height is in pixels: content 120 px tall gives a line of 130 px. The content is
                // measured once, so if its text later changes height, the line keeps the first
                // size.
                layoutParams.height = handleContentTv.getHeight() + 10;
                line.setLayoutParams(layoutParams);
            }
        });


        backIb.setOnClickListener(view -> mApprovalResultInhabitantPresenter.toBack());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the data is re-applied after returning from
        // another page.
        mApprovalResultInhabitantPresenter.initData();
    }


    @Override
    public void toBack() {
        AppManager.getInstance().finishActivity();
    }

    /**
     * These status callbacks are empty, so loading, error, success and warning messages have no
     * visible effect on this page.
     */
    @Override
    public void hideLoading() {}

    @Override
    public void showErr(String msg) {}

    @Override
    public void showLoading(String msg) {}

    @Override
    public void showSuccess(String msg) {}

    @Override
    public void showWarning(String msg) {}
}
