/*
 * Drives the employee authentication approval screen, filling the view from a MessageRecords and
 * turning the view's button taps into server calls. start() prepares the view and button labels,
 * and initData() reads the record from the view's intent, formats its timestamps and parses the
 * message content JSON into a UserRole. receiveAuthentication and refuseAuthentication both depend
 * on the mMessageRecords that initData stored. Accepting calls the role service, then reloads the
 * message by id and opens the result screen with it. Refusing opens the result screen right away
 * with the record already held.
 */
package com.fennotor.intellectualpropertyan.module.approval.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.bean.UserRole;
import com.fennotor.intellectualpropertyan.bean.model.MessageInfo;
import com.fennotor.intellectualpropertyan.bean.model.MessageProcessRecord;
import com.fennotor.intellectualpropertyan.ibiz.IMessageRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.IRoleBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.MessageRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.RoleBiz;
import com.fennotor.intellectualpropertyan.module.approval.view.IApprovalAuthenticationView;
import com.fennotor.lib_common.base.AppManager;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.model.SimpleResponse;
import com.fennotor.lib_common.util.AppGlobals;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.JsonUtils;
import com.fennotor.lib_common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import net.sf.json.JSONObject;

/**
 * presenter - 认证审批
 */
public class ApprovalAuthenticationPresenter implements BaseTag {


    // 角色接口
    private IRoleBiz mRoleBiz;
    // 消息记录接口
    private IMessageRecordBiz mMessageRecordBiz;
    // 认证审批试图接口
    private IApprovalAuthenticationView mApprovalAuthenticationView;
    // 消息记录
    private MessageRecords mMessageRecords;


    /**
     * Registers itself with the view through setPresenter, then creates its own role and message
     * service objects, so each screen instance gets a new pair.
     */
    public ApprovalAuthenticationPresenter(IApprovalAuthenticationView approvalAuthenticationView) {
        mApprovalAuthenticationView = approvalAuthenticationView;
        mApprovalAuthenticationView.setPresenter(this);
        mRoleBiz = new RoleBiz();
        mMessageRecordBiz = new MessageRecordBiz();
    }

    /**
     * 查询当前消息
     */
    private void findCurrentMessage() {
        // Runs only from the accept success callback, after mMessageRecords has passed the null
        // and blank id check. It fetches the record again so the result screen gets the state the
        // server holds after acceptance, not the copy from the intent.
        mMessageRecordBiz.findById(mMessageRecords.getId(), new ResultCallback<MessageRecords>() {

            @Override
            public void onError(int errorCode, String msg) {
                mApprovalAuthenticationView.hideLoading();
                mApprovalAuthenticationView.showErr(msg);
                // On a failed reload the error is shown and the current activity is closed, so the
                // user leaves the approval page either way.
                AppManager.getInstance().finishActivity();
            }

            @Override
            public void onSuccess(MessageRecords messageRecords) {
                mApprovalAuthenticationView.hideLoading();
                // true marks the accept path to the result screen; refuseAuthentication passes
                // false.
                mApprovalAuthenticationView.toResult(messageRecords, true);
            }

        });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // One Calendar and formatter serve both the application time and the processing time; the
        // pattern gives a 19-character local time string with seconds.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


        // The record comes from the intent extra keyed "messageRecords". If it is missing, the
        // method returns and mMessageRecords stays null, so a later accept tap shows the
        // load_data_err warning.
        mMessageRecords = (MessageRecords) mApprovalAuthenticationView.getCurrentIntent().getSerializableExtra("messageRecords");
        if (null == mMessageRecords) {
            return;
        }

        // 申请时间
        Long createdTime = mMessageRecords.getCreatedTime();
        // A null or zero timestamp leaves both time labels unset; otherwise the same formatted
        // string fills both of them.
        if (null != createdTime && createdTime > 0) {
            calendar.setTimeInMillis(createdTime);
            String applayTime = sdf.format(calendar.getTime());
            mApprovalAuthenticationView.setApplayTime(applayTime);
            mApprovalAuthenticationView.setToApplayTime(applayTime);
        }


        // Without MessageInfo the page shows only the application time.
        MessageInfo messageInfo = mMessageRecords.getMessageInfo();
        if (null == messageInfo) {
            return;
        }
        int extras = messageInfo.getExtras();
        // The extras value is passed to the view unchanged as the operation status; the view
        // decides what each value displays.
        mApprovalAuthenticationView.setOperationStatus(extras);
        mApprovalAuthenticationView.setApprovalId(StringUtils.toStringSafe(messageInfo.getId()));
        // 认证信息
        UserRole userRole = JsonUtils.fromJson(JSONObject.fromObject(messageInfo.getContent()), UserRole.class);
        // The page title and applicant name are set only for a non-blank user name; the other
        // fields go through toStringSafe.
        if (StringUtils.isNotBlank(userRole.getUserName())) {
            mApprovalAuthenticationView.setPageTitle(userRole.getUserName() + AppGlobals.getString2(R.string.of_employee_applay));
            mApprovalAuthenticationView.setApplicantName(userRole.getUserName());
        }
        mApprovalAuthenticationView.setApplayCommunityName(StringUtils.toStringSafe(userRole.getOrganizationName()));
        mApprovalAuthenticationView.setApplayPost(StringUtils.toStringSafe(userRole.getRoleName()));
        mApprovalAuthenticationView.setApplicantTel(StringUtils.toStringSafe(userRole.getTelephone()));

        // 处理信息
        List<MessageProcessRecord> messageProcessRecords = messageInfo.getMessageProcessRecords();
        // Only the last processing record is shown. With three records, index 2 is read.
        if (messageProcessRecords.size() > 0) {
            MessageProcessRecord messageProcessRecord = messageProcessRecords.get(messageProcessRecords.size() - 1);
            if (null != messageProcessRecord) {
                // 处理时间
                Long processCreatedTime = messageProcessRecord.getCreatedTime();
                if (null != processCreatedTime && processCreatedTime > 0) {
                    calendar.setTimeInMillis(processCreatedTime);
                    String handleTime = sdf.format(calendar.getTime());
                    mApprovalAuthenticationView.setHandleTime(handleTime);
                }

                // Result code 2 also fills the handle content with the opinion text; any other
                // result leaves that field unset.
                if (messageProcessRecord.getResult() == 2) {
                    // 处理内容(驳回原因)
                    mApprovalAuthenticationView.setHandleContent(StringUtils.toStringSafe(messageProcessRecord.getOpinion()));
                }

                // 处理结果
                mApprovalAuthenticationView.setHandleResult(StringUtils.toStringSafe(messageProcessRecord.getResultName()));
            }
        }
    }

    /**
     * 接收认证
     */
    public void receiveAuthentication() {
        // The fast-click guard drops repeated taps so the accept request is not sent twice.
        if (AppUtils.isFastClick()) {
            return;
        }

        if (null == mMessageRecords || StringUtils.isBlank(mMessageRecords.getId())) {
            mApprovalAuthenticationView.showWarning(AppGlobals.getString2(R.string.load_data_err));
            return;
        }

        // The loading indicator stays up through both the accept call and the reload, and is
        // hidden in whichever callback ends the chain.
        mApprovalAuthenticationView.showLoading(AppGlobals.getString2(R.string.submit_prompt));
        // 接收认证
        mRoleBiz.receiveAuthentication(mMessageRecords.getId(), new ResultCallback<SimpleResponse>() {

            @Override
            public void onError(int errorCode, String msg) {
                mApprovalAuthenticationView.showErr(msg);
                mApprovalAuthenticationView.hideLoading();
            }

            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                // Accepting only chains to the reload; the view is updated from the fetched
                // record.
                findCurrentMessage();
            }

        });
    }

    /**
     * 拒绝认证
     */
    public void refuseAuthentication() {
        if (AppUtils.isFastClick()) {
            return;
        }

        // Refusal makes no server call here. It hands the current record to the result screen with
        // false, and the record is null if initData found no extra.
        mApprovalAuthenticationView.toResult(mMessageRecords, false);
    }

    /**
     * 返回
     */
    public void toBack() {
        if (AppUtils.isFastClick()) {
            return;
        }
        // Closes the current activity through the shared AppManager.
        AppManager.getInstance().finishActivity();
    }

    /**
     * 开始运行
     */
    public void start() {
        // start only builds the view and sets the button labels; data is loaded by initData.
        mApprovalAuthenticationView.initView();

        // 设置接收按钮文字
        mApprovalAuthenticationView.setReceiveBtnText(AppGlobals.getString2(R.string.receive));
        // 设置拒绝按钮文字
        mApprovalAuthenticationView.setRefuseBtnText(AppGlobals.getString2(R.string.refuse));
    }

}
