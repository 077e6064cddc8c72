/*
 * Receives push events by extending the push SDK's GTIntentService. Each transmitted message
 * raises the app-wide badge count held in MyApplication.badgeNum and writes it to the launcher
 * icon. The client id is logged, and the remaining callbacks do nothing. The private helpers share
 * one pattern: look up a record by id through a biz object, then in the success callback put the
 * record into an Intent under a fixed key and start a screen chosen from the record's status. The
 * lookups are asynchronous, so a screen opens only after the result arrives, and an error opens
 * nothing.
 */
package com.fennotor.intellectualpropertyan.getui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.fennotor.intellectualpropertyan.application.MyApplication;
import com.fennotor.intellectualpropertyan.bean.Complaint;
import com.fennotor.intellectualpropertyan.bean.Decoration;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.bean.PropertyMaintenance;
import com.fennotor.intellectualpropertyan.ibiz.IComplaintBiz;
import com.fennotor.intellectualpropertyan.ibiz.IDecorationBiz;
import com.fennotor.intellectualpropertyan.ibiz.IMessageRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.IPropertyMaintenanceBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ComplaintBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.DecorationBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.MessageRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.PropertyMaintenanceBiz;
import com.fennotor.intellectualpropertyan.module.approval.ui.ApprovalAuthenticationActivity;
import com.fennotor.intellectualpropertyan.module.approval.ui.ApprovalHouseErrActivity;
import com.fennotor.intellectualpropertyan.module.approval.ui.ApprovalInhabitantActivity;
import com.fennotor.intellectualpropertyan.module.approval.ui.ApprovalResultInhabitantActivity;
import com.fennotor.intellectualpropertyan.module.complaint.ui.ComplaintOperationActivity;
import com.fennotor.intellectualpropertyan.module.decoration.ui.DecorationHandleActivity;
import com.fennotor.intellectualpropertyan.module.decoration.ui.DecorationPendingActivity;
import com.fennotor.intellectualpropertyan.module.main.ui.MainActivity;
import com.fennotor.intellectualpropertyan.module.repair.ui.RepairsGeneralActivity;
import com.fennotor.intellectualpropertyan.module.repair.ui.RepairsOperationActivity;
import com.fennotor.lib_common.base.ResultCallback;
import com.fennotor.lib_common.util.AppGlobals;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 个推消息接收服务
 */

public class GTReceiveService extends GTIntentService {
    /**
     * There is one business object per kind of lookup, created with the service instance and
     * reused by every helper call. mMsgBiz is shared by the approval, authentication and
     * house-error helpers.
     */
    private IMessageRecordBiz mMsgBiz = new MessageRecordBiz();
    private IPropertyMaintenanceBiz mPropertyMaintenanceBiz = new PropertyMaintenanceBiz();
    private IComplaintBiz mComplaintBiz = new ComplaintBiz();
    private IDecorationBiz mDecorationBiz = new DecorationBiz();

    /**
     * 根据消息的附加值跳转入住审批相关界面，否则跳转主界面
     */
    private void toApprovalActivity(String messageId) {
        //查询该id的信息，解析信息并完成跳转
        mMsgBiz.findById(messageId, new ResultCallback<MessageRecords>() {
            @Override
            public void onSuccess(MessageRecords records) {
                Intent intent = new Intent();
                // The whole record is sent as an extra under "messageRecords". The authentication
                // and house-error helpers use the same key, so renaming it changes what each of
                // those screens receives.
                intent.putExtra("messageRecords", records);
                // The message's extras value picks the screen. 0 opens ApprovalInhabitantActivity,
                // and 1 or 2 open ApprovalResultInhabitantActivity. Any other value, for example
                // 3, matches no case and keeps the MainActivity default.
                int status = records.getMessageInfo().getExtras();
                Class c = MainActivity.class;
                switch (status) {
                    case 0:
                        c = ApprovalInhabitantActivity.class;
                        break;
                    case 1:
                    case 2:
                        c = ApprovalResultInhabitantActivity.class;
                        break;
                }
                intent.setClass(GTReceiveService.this.getApplicationContext(), c);
                startActivity(intent);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });

    }

    /**
     * 跳转实名审批界面
     */
    private void toAuthentication(String messageId) {
        //查询该id的信息，解析信息并完成跳转
        mMsgBiz.findById(messageId, new ResultCallback<MessageRecords>() {
            @Override
            public void onSuccess(MessageRecords records) {
                // Unlike the approval helper, the target screen is fixed, and the record's content
                // is not inspected before the screen starts.
                Intent intent = new Intent(GTReceiveService.this.getApplicationContext(), ApprovalAuthenticationActivity.class);
                intent.putExtra("messageRecords", records);
                startActivity(intent);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });

    }

    /**
     * 跳转投诉处理界面
     */
    private void toComplaint(String complaintId) {
        //查询该id的投诉，完成跳转
        mComplaintBiz.findById(complaintId, new ResultCallback<Complaint>() {
            @Override
            public void onSuccess(Complaint complaint) {
                Intent intent = new Intent();
                // Only the looked-up complaint is passed, under the "complaint" key, not the id
                // that was asked for.
                intent.putExtra("complaint", complaint);
                intent.setClass(GTReceiveService.this.getApplicationContext(), ComplaintOperationActivity.class);
                startActivity(intent);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });

    }

    /**
     * 跳转装修处理界面，状态为0时跳转待处理界面
     */
    private void toDecoration(String decorationId) {
        mDecorationBiz.findById(decorationId, new ResultCallback<Decoration>() {
            @Override
            public void onSuccess(Decoration decoration) {
                Intent intent = new Intent();
                intent.putExtra("decoration", decoration);
                Class c = null;
                int status = decoration.getStatus();
                // Status 0 opens the pending screen. Every other status, for example 2, opens the
                // handling screen.
                if (status == 0) {
                    c = DecorationPendingActivity.class;
                } else {
                    c = DecorationHandleActivity.class;
                }
                intent.setClass(GTReceiveService.this.getApplicationContext(), c);
                startActivity(intent);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });

    }

    /**
     * 跳转房屋信息异常审批界面
     */
    private void toHouseErr(String messageId) {
        mMsgBiz.findById(messageId, new ResultCallback<MessageRecords>() {
            @Override
            public void onSuccess(MessageRecords records) {
                // Like the authentication helper, this opens one fixed screen with the record
                // under "messageRecords".
                Intent intent = new Intent(GTReceiveService.this.getApplicationContext(), ApprovalHouseErrActivity.class);
                intent.putExtra("messageRecords", records);
                startActivity(intent);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 跳转报修处理界面，状态为0或5时跳转一般界面
     */
    private void toRepair(String maintenanceId) {
        mPropertyMaintenanceBiz.findById(maintenanceId, new ResultCallback<PropertyMaintenance>() {
            @Override
            public void onSuccess(PropertyMaintenance propertyMaintenance) {
                Intent intent = new Intent();
                int status = propertyMaintenance.getStatus();
                Class c = null;
                // Status 0 or 5 opens the general screen. Any other status, such as 3, opens the
                // operation screen.
                if (status == 0 || status == 5) {
                    c = RepairsGeneralActivity.class;
                } else {
                    c = RepairsOperationActivity.class;
                }
                intent.putExtra("propertyMaintenance", propertyMaintenance);
                intent.setClass(GTReceiveService.this.getApplicationContext(), c);
                startActivity(intent);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The message payload is never read here. The try covers both steps, so an exception from
        // the badge library is printed and swallowed instead of leaving the SDK callback.
        try {
            // Counts every transmitted message once, whatever its content. The count rises before
            // the badge call, so if applyCount throws, the in-memory count still goes up and the
            // next message shows it.
            MyApplication.badgeNum += 1;
            ShortcutBadger.applyCount(AppGlobals.getContext(), MyApplication.badgeNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The id is logged at error level, so it still shows when lower log levels are filtered
        // out.
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
    }

    /**
     * This callback and the ones after it are empty. Online state, command results, notification
     * arrival, notification clicks and the service pid are received but ignored.
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }
}
