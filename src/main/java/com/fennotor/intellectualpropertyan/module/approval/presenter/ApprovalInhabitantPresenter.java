/*
 * Drives the resident or owner application approval screen. initData takes a MessageRecords from
 * the view, formats its creation time and parses the message content JSON into a
 * PropertyOwnerApplication for the applicant and house fields. agreeApproval sends the message id
 * to the owner service, reloads the message, opens the approval result screen and closes this one.
 * toApprovalRefuse makes no server call and hands the record to a separate refusal screen. Both
 * actions use the mMessageRecords that initData stored.
 */
package com.fennotor.intellectualpropertyan.module.approval.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.bean.model.MessageInfo;
import com.fennotor.intellectualpropertyan.bean.model.PropertyOwnerApplication;
import com.fennotor.intellectualpropertyan.ibiz.IMessageRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.IPropertyOwnerBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.MessageRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.ProperyOwnerBiz;
import com.fennotor.intellectualpropertyan.module.approval.view.IApprovalInhabitantView;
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

import net.sf.json.JSONObject;

/**
 * presenter - 住户认证
 */
public class ApprovalInhabitantPresenter implements BaseTag {


    // 业主接口
    private IPropertyOwnerBiz mPropertyOwnerBiz;
    // 消息记录接口
    private IMessageRecordBiz mMessageRecordBiz;
    // 住户认证试图接口
    private IApprovalInhabitantView mApprovalView;
    // 消息记录
    private MessageRecords mMessageRecords;


    /**
     * Binds to the view through setPresenter and creates its own owner and message service
     * objects.
     */
    public ApprovalInhabitantPresenter(IApprovalInhabitantView approvalView) {
        mApprovalView = approvalView;
        mApprovalView.setPresenter(this);
        mPropertyOwnerBiz = new ProperyOwnerBiz();
        mMessageRecordBiz = new MessageRecordBiz();
    }

    /**
     * 查看详情
     */
    private void findDeatil() {
        // Runs after a successful agree. It reloads the record by id so the result screen shows
        // server state, then closes this activity so going back skips the approval page. On
        // failure it hides loading and closes the page without showing the error.
        mMessageRecordBiz.findById(mMessageRecords.getId(), new ResultCallback<MessageRecords>() {

            @Override
            public void onError(int errorCode, String msg) {
                mApprovalView.hideLoading();
                AppManager.getInstance().finishActivity();
            }

            @Override
            public void onSuccess(MessageRecords messageRecords) {
                mApprovalView.hideLoading();
                mApprovalView.toApprovalResult(messageRecords);

                AppManager.getInstance().finishActivity();
            }

        });
    }

    /**
     * 通过申请
     */
    public void agreeApproval() {
        if (AppUtils.isFastClick()) {
            return;
        }

        // Loading stays visible through both the agree call and the reload, and is hidden in their
        // callbacks.
        mApprovalView.showLoading(AppGlobals.getString2(R.string.submit_prompt));

        // Sends the id of the record that initData loaded.
        mPropertyOwnerBiz.agreeApproval(mMessageRecords.getId(), new ResultCallback<SimpleResponse>() {

            @Override
            public void onError(int errorCode, String msg) {
                mApprovalView.hideLoading();
                mApprovalView.showErr(msg);
            }

            @Override
            public void onSuccess(SimpleResponse data) {
                findDeatil();
            }

        });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        mMessageRecords = mApprovalView.getMessageRecords();
        // With no record, every field stays at its default.
        if (null == mMessageRecords) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 申请时间
        Long createdTime = mMessageRecords.getCreatedTime();
        if (null != createdTime && createdTime > 0) {
            calendar.setTimeInMillis(createdTime);
            mApprovalView.setApplayTimeTv(sdf.format(calendar.getTime()));
        }

        // 消息信息
        MessageInfo messageInfo = mMessageRecords.getMessageInfo();
        if (null == messageInfo) {
            return;
        }

        mApprovalView.setApprovalId(StringUtils.toStringSafe(messageInfo.getId()));

        // 业主信息
        PropertyOwnerApplication propertyOwnerApplication = JsonUtils.fromJson(JSONObject.fromObject(messageInfo.getContent()), PropertyOwnerApplication.class);
        // Stops before the applicant fields when the content could not be mapped.
        if (null == propertyOwnerApplication) {
            return;
        }

        mApprovalView.setApplicantName(StringUtils.toStringSafe(propertyOwnerApplication.getUserName()));
        mApprovalView.setApplicantTel(StringUtils.toStringSafe(propertyOwnerApplication.getTelephone()));
        mApprovalView.setApplicantType(StringUtils.toStringSafe(propertyOwnerApplication.getPropertyOwnerTypeName()));
        mApprovalView.setApplayCommunityName(StringUtils.toStringSafe(propertyOwnerApplication.getCommunityName()));
        // Each code gets its unit label appended. For example, building code 3 is shown as 3
        // followed by the building label, and unit and room work the same way.
        mApprovalView.setApplayBuildingNo(StringUtils.toStringSafe(propertyOwnerApplication.getBuildingCode()) + AppGlobals.getString2(R.string.unit_building));
        mApprovalView.setApplayUnitNo(StringUtils.toStringSafe(propertyOwnerApplication.getBuildingUnitCode()) + AppGlobals.getString2(R.string.unit_unit));
        mApprovalView.setApplayHouseNo(StringUtils.toStringSafe(propertyOwnerApplication.getHouseCode()) + AppGlobals.getString2(R.string.unit_room));
    }

    /**
     * 不通过申请
     */
    public void toApprovalRefuse() {
        if (AppUtils.isFastClick()) {
            return;
        }

        // Refusal is handled on a separate screen that receives the current record.
        mApprovalView.toRefuseApproval(mMessageRecords);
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
        // Builds the view and sets the title and button labels; data is loaded separately by
        // initData.
        mApprovalView.initView();

        // 设置页面标题
        mApprovalView.setPageTitle(AppGlobals.getString2(R.string.approval));
        // 设置接收按钮文字
        mApprovalView.setReceiveBtnText(AppGlobals.getString2(R.string.receive));
        // 设置拒绝按钮文字
        mApprovalView.setRefuseBtnText(AppGlobals.getString2(R.string.refuse));
    }
}
