/*
 * Presenter for the screen where an approver rejects an application with a written reason.
 * refuseApproval reads the MessageRecords passed in the intent extra "messageRecords" and the
 * reason typed into the view. It then sends the rejection through the property owner business
 * object or the role business object, chosen by the message content type. On success findDeatil
 * reloads the record by id, opens the result screen and closes this page. On failure the callbacks
 * show the server message and hide the loading dialog shown before the call.
 */
package com.fennotor.intellectualpropertyan.module.approval.presenter;

import android.content.Intent;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.ibiz.IMessageRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.IPropertyOwnerBiz;
import com.fennotor.intellectualpropertyan.ibiz.IRoleBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.MessageRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ProperyOwnerBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.RoleBiz;
import com.fennotor.intellectualpropertyan.module.approval.view.IApprovalRefuseView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

public class ApprovalRefusePresenter implements BaseTag {

    private IApprovalRefuseView mApprovalRefuseView;

    private IPropertyOwnerBiz mPropertyOwnerBiz;
    private IRoleBiz mRoleBiz;
    private IMessageRecordBiz mMessageRecordBiz;

    /**
     * Registers itself with the view, then creates the owner, message-record and role business
     * objects that refuseApproval and findDeatil use.
     */
    public ApprovalRefusePresenter(IApprovalRefuseView approvalRefuseView) {
        this.mApprovalRefuseView = approvalRefuseView;
        mApprovalRefuseView.setPresenter(this);
        this.mPropertyOwnerBiz = new ProperyOwnerBiz();
        this.mMessageRecordBiz = new MessageRecordBiz();
        this.mRoleBiz = new RoleBiz();
    }

    public void initData() {

    }

    /**
     * Fetches the updated record after a rejection has succeeded. On success the result screen is
     * opened with the fresh data before this page closes. On failure the page closes without
     * showing a result. Both paths hide the loading dialog last.
     */
    private void findDeatil(String messageId) {
        mMessageRecordBiz.findById(messageId, new ResultCallback<MessageRecords>() {
            @Override
            public void onError(int errorCode, String message) {
                mApprovalRefuseView.toBack();
                mApprovalRefuseView.hideLoading();
            }

            @Override
            public void onSuccess(MessageRecords data) {
                mApprovalRefuseView.toApprovalResult(data);
                mApprovalRefuseView.toBack();
                mApprovalRefuseView.hideLoading();
            }
        });
    }

    /**
     * 拒绝审批
     */
    public void refuseApproval() {
        //防快速点击
        if (AppUtils.isFastClick()) return;
        // The record must arrive as a Serializable extra named "messageRecords"; without it a
        // load-error warning is shown and nothing is sent.
        Intent intent = mApprovalRefuseView.getCurrentIntent();
        MessageRecords messageRecords = (MessageRecords) intent.getSerializableExtra("messageRecords");
        if (null == messageRecords) {
            mApprovalRefuseView.showWarning(AppGlobals.getString2(R.string.load_data_err));
            return;
        }
        // A reason that StringUtils.isBlank treats as blank stops the request with a hint. The
        // loading dialog is not shown yet, so there is nothing to hide.
        final String reason = mApprovalRefuseView.getReason();
        if (StringUtils.isBlank(reason)) {
            mApprovalRefuseView.showWarning(AppGlobals.getString2(R.string.hint_refuse_reason));
            return;
        }

        // Kept in a final local because both anonymous callbacks pass it to findDeatil.
        final String id = messageRecords.getId();

        mApprovalRefuseView.showLoading(AppGlobals.getString2(R.string.submit_prompt));
        // Content type 1 goes to the property owner business object and type 5 to the role
        // business object; both send the same id and reason. On error the server message is shown
        // and loading is hidden. On success loading stays up until findDeatil finishes.
        switch (messageRecords.getMessageInfo().getContentType()) {
            case 1:
                mPropertyOwnerBiz.rejectApproval(id, reason, new ResultCallback<SimpleResponse>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        mApprovalRefuseView.showErr(message);
                        mApprovalRefuseView.hideLoading();
                    }

                    @Override
                    public void onSuccess(SimpleResponse data) {
                        findDeatil(id);
                    }
                });
                break;
            case 5:
                mRoleBiz.refuseAuthentication(id,reason,new ResultCallback<SimpleResponse>() {
                    @Override
                    public void onError(int errorCode, String message) {
                        mApprovalRefuseView.showErr(message);
                        mApprovalRefuseView.hideLoading();
                    }

                    @Override
                    public void onSuccess(SimpleResponse data) {
                        findDeatil(id);
                    }
                });
                break;
        }
    }

    /**
     * Builds the view's widgets first, then writes the page title into them.
     */
    public void start() {
        mApprovalRefuseView.initView();
        mApprovalRefuseView.setPageTitle(AppGlobals.getString2(R.string.approval_opinion));
    }

    public void toBack() {
        //防快速点击
        if (AppUtils.isFastClick()) return;
        // Runs only when AppUtils.isFastClick does not flag the tap, the same guard refuseApproval
        // uses.
        mApprovalRefuseView.toBack();
    }
}
