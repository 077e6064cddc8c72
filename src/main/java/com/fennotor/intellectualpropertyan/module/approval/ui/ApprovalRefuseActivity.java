/*
 * Collects a written reason for refusing an approval, using the shared activity_common_reply
 * layout. The presenter reads the launching Intent through getCurrentIntent and the typed text
 * through getReason. toApprovalResult chooses the next screen from the record's content type. Back
 * navigation goes through the app-wide AppManager rather than finish().
 */
package com.fennotor.intellectualpropertyan.module.approval.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.application.AppBaseActivity;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.module.approval.presenter.ApprovalRefusePresenter;
import com.fennotor.intellectualpropertyan.module.approval.view.IApprovalRefuseView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.util.AppGlobals;

import es.dmoral.toasty.Toasty;

/**
 * Description: 审批拒绝原因
 */

public class ApprovalRefuseActivity extends AppBaseActivity implements IApprovalRefuseView {

    /**
     * Assigned only in setPresenter; the onCreate call and both listeners dereference it.
     */
    private ApprovalRefusePresenter mApprovalRefusePresenter;
    private TextView titleTv;
    private EditText reasonEt;
    private Button operationBtn;

    public ApprovalRefuseActivity() {
        // the presenter hands itself back through setPresenter
        new ApprovalRefusePresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be in place before start(), since initView looks up title, reason field
        // and button by id in it.
        setContentView(R.layout.activity_common_reply);

        mApprovalRefusePresenter.start();

    }

    @Override
    public Intent getCurrentIntent() {
        // Hands the presenter the launching Intent. When opened from ApprovalInhabitantActivity,
        // that Intent carries the record under "messageRecords".
        return super.getIntent();
    }

    @Override
    public void setPresenter(ApprovalRefusePresenter presenter) {
        mApprovalRefusePresenter = presenter;
    }

    @Override
    public void initView() {
        titleTv = $(R.id.title_tv);
        ImageButton backIb = $(R.id.back_ib);
        reasonEt = $(R.id.reason_et);
        operationBtn = $(R.id.operation_btn);

        // The operation button submits the refusal; the presenter decides what to do with the
        // reason.
        operationBtn.setOnClickListener(v -> mApprovalRefusePresenter.refuseApproval());
        backIb.setOnClickListener(v -> mApprovalRefusePresenter.toBack());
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
        Intent intent = new Intent();
        intent.putExtra("messageRecords", messageRecords);
        // The content type picks the destination. Type 1 goes to ApprovalResultInhabitantActivity
        // and also asks AppManager to close the open ApprovalInhabitantActivity. Type 5 goes to
        // ApprovalAuthenticationActivity. Only these two values set a class on the intent.
        int type = messageRecords.getMessageInfo().getContentType();
        switch (type) {
            case 1:
                intent.setClass(getApplicationContext(), ApprovalResultInhabitantActivity.class);
                AppManager.getInstance().finishActivity(ApprovalInhabitantActivity.class);
                break;
            case 5:
                intent.setClass(getApplicationContext(), ApprovalAuthenticationActivity.class);
                break;
        }
        launchAnimation(intent, operationBtn);
    }

    @Override
    public String getReason() {
        // Returns the raw text exactly as typed, which may be empty. Trimming or length checks are
        // left to the caller.
        return reasonEt.getText().toString();
    }

    @Override
    public void toBack() {
        // Closes through AppManager rather than finish(), the same manager toApprovalResult uses
        // to close the detail screen.
        AppManager.getInstance().finishActivity();
    }
}
