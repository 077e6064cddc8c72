/*
 * Activity showing one authentication request, either with approve and reject buttons or with its
 * recorded outcome. The constructor discards the presenter it creates, so the presenter field is
 * filled only when setPresenter is called. onCreate installs the layout and stores the launch
 * intent, then calls start, which reaches initView to look up widgets and wire the buttons.
 * onResume has the presenter load data through the setters and sizes a connector line to the
 * opinion text. toResult opens the next screen carrying the record.
 */
package com.fennotor.intellectualpropertyan.module.approval.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.module.approval.presenter.ApprovalAuthenticationPresenter;
import com.fennotor.intellectualpropertyan.module.approval.view.IApprovalAuthenticationView;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

public class ApprovalAuthenticationActivity extends AppBaseActivity implements IApprovalAuthenticationView {

    /* *
     *
     *  Model Layer
     *
     * */
    private Intent mIntent;

    /* *
     *
     *  View Layer
     *
     * */
    private TextView titleTv;
    private TextView applayCommunityNameTv;
    private TextView applayPostTv;
    private TextView approvalIdTv;
    private TextView applayTimeTv;
    private TextView applicantNameTv;
    private TextView applicantTelTv;
    private ImageView resultIv;
    private TextView handleResultTv;
    private TextView handleTimeTv;
    private TextView handleContentTv;
    private TextView toApplayTimeTv;
    private ImageView handleResultIv;
    /**
     * Vertical connector whose height onResume sets from the opinion text's measured height.
     */
    private View line;
    private Button receiveBtn;
    private Button refuseBtn;

    /**
     * Decision record block, visible for every status except 0.
     */
    private LinearLayout recrodsLl;
    /**
     * Holds the approve and reject buttons; visible only for status 0.
     */
    private LinearLayout operationRl;


    /* *
     *
     *  Presenter Layer
     *
     * */
    private ApprovalAuthenticationPresenter mApprovalAuthenticationPresenter;

    /**
     * 构造方法
     * 初始化Presenter
     */
    public ApprovalAuthenticationActivity() {
        // The new presenter is not stored here. mApprovalAuthenticationPresenter is set only by
        // setPresenter, and every button handler and lifecycle call below dereferences it.
        new ApprovalAuthenticationPresenter(this);
    }

    @Override
    public Intent getCurrentIntent() {
        // Returns the intent from onCreate or the latest one delivered to onNewIntent, so the
        // presenter reads extras from the current launch.
        return mIntent;
    }

    @Override
    public void hideLoading() {
        // Closes the progress dialog from AppBaseActivity opened by showLoading.
        super.hideProgressLoading();
    }

    @Override
    public void initView() {
        // 顶部标题
        titleTv = (TextView) $(R.id.title_tv);
        // 申请人电话
        applicantTelTv = (TextView) $(R.id.applicant_tel_tv);
        // 申请职位
        applayPostTv = (TextView) $(R.id.applay_post_tv);
        // 申请编号
        approvalIdTv = (TextView) $(R.id.approval_id_tv);
        // 申请时间
        applayTimeTv = (TextView) $(R.id.applay_time_tv);
        // 申请人姓名
        applicantNameTv = (TextView) $(R.id.applicant_name_tv);
        // 小区名称
        applayCommunityNameTv = (TextView) $(R.id.applay_community_name_tv);
        // 处理时间
        handleTimeTv = (TextView) $(R.id.handle_time_tv);
        // 处理结果
        handleResultTv = (TextView) $(R.id.handle_result_tv);
        // 审批意见
        handleContentTv = (TextView) $(R.id.handle_content_tv);
        // 申请审批时间
        toApplayTimeTv = (TextView) $(R.id.to_applay_time_tv);
        // 处理结果 实心圆
        resultIv = (ImageView) $(R.id.result_iv);
        // 审批通过按钮
        receiveBtn = (Button) $(R.id.one_btn);
        // 审批拒绝按钮
        refuseBtn = (Button) $(R.id.two_btn);
        // 审批结果图片
        handleResultIv = (ImageView) $(R.id.handle_result_iv);
        // 审批记录
        recrodsLl = (LinearLayout) $(R.id.recrods_ll);
        // 审批操作
        operationRl = (LinearLayout) $(R.id.operation_two_ll);

        // Looked up as a plain View because only its layout height is changed.
        line = $(R.id.line);

        // 返回上级页面
        ((ImageButton) $(R.id.back_ib)).setOnClickListener(v -> mApprovalAuthenticationPresenter.toBack());
        // 审批通过按钮点击事件
        receiveBtn.setOnClickListener(v -> mApprovalAuthenticationPresenter.receiveAuthentication());
        // 审批拒绝按钮点击事件
        refuseBtn.setOnClickListener(v -> mApprovalAuthenticationPresenter.refuseAuthentication());
    }

    /* *
     *
     *  lifecycle manager
     *  生命周期处理
     *
     * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before start, because initView finds widgets by id inside it.
        setContentView(R.layout.activity_approval_authentication);
        // Stored before start so getCurrentIntent returns it from then on.
        mIntent = getIntent();

        // 界面拉起,通过Presenter进行初始化处理
        mApprovalAuthenticationPresenter.start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later presenter calls see the new extras. Android calls
        // onResume after this, which reloads the data.
        mIntent = intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data is reloaded on every resume, after the stored intent may have changed.
        mApprovalAuthenticationPresenter.initData();
        // A listener is added on each resume and removes itself on its first layout pass. The line
        // is therefore resized once per resume, after initData has set the opinion text.
        handleContentTv.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // 当布局的状态或者控件的可见性发生改变回调的接口
                    @Override
                    public void onGlobalLayout() {
                        // 这一步很重要,使得上面的操作,不会重复调用
                        handleContentTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        ViewGroup.LayoutParams lineLayoutParams = line.getLayoutParams();
                        lineLayoutParams.height = handleContentTv.getHeight()+10;
                        line.setLayoutParams(lineLayoutParams);
                    }
                });
    }

    /* *
     *
     *  interface
     *  不可复用服务
     *
     * */
    @Override
    public void setApplayCommunityName(String communityName) {
        applayCommunityNameTv.setText(communityName);
    }

    @Override
    public void setApplayPost(String applayPost) {
        applayPostTv.setText(applayPost);
    }

    @Override
    public void setApplayTime(String applayTime) {
        applayTimeTv.setText(applayTime);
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
    public void setApprovalId(String approvalId) {
        approvalIdTv.setText(approvalId);
    }

    @Override
    public void setHandleContent(String handleContent) {
        handleContentTv.setText(handleContent);
    }

    @Override
    public void setHandleResult(String handleResult) {
        handleResultTv.setText(handleResult);
    }

    @Override
    public void setHandleTime(String handleTime) {
        handleTimeTv.setText(handleTime);
    }

    @Override
    public void setOperationStatus(int status) {
        // Status 0 means undecided: buttons shown, record and result image hidden. Any other value
        // shows the record. Status 1 styles it green with the agreed image, and 2 orange with a
        // tinted opinion background and the rejected image. Other values keep whatever styling was
        // set before.
        if (0 == status) {
            operationRl.setVisibility(View.VISIBLE);
            recrodsLl.setVisibility(View.GONE);
            handleResultIv.setVisibility(View.GONE);
        } else {
            operationRl.setVisibility(View.GONE);
            recrodsLl.setVisibility(View.VISIBLE);
            handleResultIv.setVisibility(View.VISIBLE);
            Resources resources = getResources();
            if (1 == status) {
                handleContentTv.setBackgroundResource(R.color.white);
                handleResultTv.setTextColor(resources.getColor(R.color.colorPrimary));
                resultIv.setImageDrawable(resources.getDrawable(R.drawable.shape_circle_green_theme));
                handleResultIv.setImageDrawable(resources.getDrawable(R.mipmap.img_agreed));
            } else if (2 == status) {
                handleContentTv.setBackgroundResource(R.color.text_bg);
                handleResultTv.setTextColor(resources.getColor(R.color.orange));
                resultIv.setImageDrawable(resources.getDrawable(R.drawable.shape_circle_orange));
                handleResultIv.setImageDrawable(resources.getDrawable(R.mipmap.img_rejected));
            }
        }
    }

    @Override
    public void setPageTitle(String pageTitle) {
        titleTv.setText(pageTitle);
    }

    @Override
    public void setReceiveBtnText(String receiveBtnText) {
        receiveBtn.setText(receiveBtnText);
    }

    @Override
    public void setRefuseBtnText(String refuseBtnText) {
        refuseBtn.setText(refuseBtnText);
    }

    @Override
    public void setToApplayTime(String applayTime) {
        toApplayTimeTv.setText(applayTime);
    }

    @Override
    public void showErr(String errStr) {
        // Each toast uses the application context from AppGlobals rather than this activity.
        Toasty.error(AppGlobals.getContext(), errStr, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading(String loadingMessage) {
        // Opens the progress dialog from AppBaseActivity with the given message; hideLoading
        // closes it.
        super.showProgressLoading(loadingMessage);
    }

    @Override
    public void showSuccess(String successStr) {
        Toasty.success(AppGlobals.getContext(), successStr, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showWarning(String warningStr) {
        Toasty.warning(AppGlobals.getContext(), warningStr, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void toResult(MessageRecords messageRecords, boolean isAgree) {
        // The record travels under the extra key "messageRecords", the key ApprovalRefusePresenter
        // reads from its view's intent.
        Intent intent = new Intent();
        intent.putExtra("messageRecords",messageRecords);
        // isAgree picks both the target activity and the button used as the anchor for the launch
        // animation.
        if (isAgree) {
            intent.setClass(getApplicationContext(),ApprovalAuthenticationActivity.class);
            launchAnimation(intent,receiveBtn);
        } else {
            intent.setClass(getApplicationContext(),ApprovalRefuseActivity.class);
            launchAnimation(intent,refuseBtn);
        }
    }

    @Override
    public void setPresenter(ApprovalAuthenticationPresenter presenter) {
        // The only place the presenter field is set; onCreate calls start on it.
        this.mApprovalAuthenticationPresenter = presenter;
    }
}
