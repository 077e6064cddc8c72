/*
 * Drives the screen for a reported house-data error, comparing the system's stored house details
 * with the ones the resident reported. initData takes a MessageRecords from the view and uses the
 * message's extras status to set which of the operation and result areas are visible. It parses
 * the content JSON into HouseReportErrorsParam, which holds the owner, the original house and the
 * reported house. Each original and reported field is then written side by side, and both cells of
 * any pair that differs are painted red. Receive and refuse send the message id to the message
 * service, set the status locally and open the result screen. Both depend on the record that
 * initData stored.
 */
package com.fennotor.intellectualpropertyan.module.approval.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.House;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.bean.PropertyOwner;
import com.fennotor.intellectualpropertyan.bean.model.HouseReportErrorsParam;
import com.fennotor.intellectualpropertyan.bean.model.MessageInfo;
import com.fennotor.intellectualpropertyan.ibiz.IMessageRecordBiz;
import com.fennotor.intellectualpropertyan.ibiz.biz.MessageRecordBiz;
import com.fennotor.intellectualpropertyan.module.approval.view.IApprovalHouseErrView;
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
 * @describe 描述 presenter - 房屋异议
 */
public class ApprovalHouseErrPresenter implements BaseTag {


    // 消息记录接口
    private IMessageRecordBiz mMessageRecordBiz;
    // 报错房屋异议试图接口
    private IApprovalHouseErrView mApprovalHouseErrView;
    // 消息记录
    private MessageRecords mMessageRecords;


    /**
     * Binds to the view through setPresenter and creates its own message service object.
     */
    public ApprovalHouseErrPresenter(IApprovalHouseErrView mApprovalHouseErrView) {
        this.mApprovalHouseErrView = mApprovalHouseErrView;
        this.mApprovalHouseErrView.setPresenter(this);
        this.mMessageRecordBiz = new MessageRecordBiz();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // The record comes from the view's getter. If it is null, nothing is shown, and later
        // receive or refuse taps show the load_data_err warning.
        mMessageRecords = mApprovalHouseErrView.getMessageRecords();
        if (null == mMessageRecords) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // 申请时间
        Long createdTime = mMessageRecords.getCreatedTime();
        // A null or zero creation time leaves the application time label unset.
        if (null != createdTime && createdTime > 0) {
            calendar.setTimeInMillis(createdTime);
            mApprovalHouseErrView.setApplayTime(sdf.format(calendar.getTime()));
        }

        // 消息信息
        MessageInfo messageInfo = mMessageRecords.getMessageInfo();
        if (null == messageInfo) {
            return;
        }

        // The status drives visibility. 0 keeps the receive and refuse buttons and hides the
        // result. 1 hides the buttons and shows the result as received. 2 hides the buttons and
        // shows the result as not received. Any other value matches no case, so the view keeps its
        // default visibility.
        int messageStatus = messageInfo.getExtras();
        switch (messageStatus) {
            case 0:

                // 隐藏接收拒绝操作
                mApprovalHouseErrView.hideOperation(false);
                // 显示未处理
                mApprovalHouseErrView.hideResult(true);
                break;
            case 1:

                // 隐藏接收拒绝操作
                mApprovalHouseErrView.hideOperation(true);
                // 隐藏未处理
                mApprovalHouseErrView.hideResult(false);
                // 显示已接收
                mApprovalHouseErrView.isReceived(true);
                break;
            case 2:

                // 隐藏接收拒绝操作
                mApprovalHouseErrView.hideOperation(true);
                // 隐藏未处理
                mApprovalHouseErrView.hideResult(false);
                // 已处理
                mApprovalHouseErrView.isReceived(false);
                break;
        }

        mApprovalHouseErrView.setApprovalId(StringUtils.toStringSafe(messageInfo.getId()));
        // 真实消息内容
        HouseReportErrorsParam houseReportErrorsParam = JsonUtils.fromJson(JSONObject.fromObject(messageInfo.getContent()), HouseReportErrorsParam.class);
        // 业主信息
        PropertyOwner propertyOwner = houseReportErrorsParam.getPropertyOwner();
        // The whole applicant and address block is skipped when the report has no owner.
        if (null != propertyOwner) {
            mApprovalHouseErrView.setApplicantName(StringUtils.toStringSafe(propertyOwner.getName()));
            mApprovalHouseErrView.setApplicantTel(StringUtils.toStringSafe(propertyOwner.getTelephone()));
            mApprovalHouseErrView.setApplicantType(StringUtils.toStringSafe(propertyOwner.getPropertyOwnerTypeName()));
            mApprovalHouseErrView.setApplayCommunityName(StringUtils.toStringSafe(propertyOwner.getCommunityName()));
            // The address is joined in order: building code, building label, unit code, unit
            // label, house code, room label. For example, codes 3, 2 and 501 put each number
            // before its matching label.
            String houseAddress = StringUtils.join(StringUtils.toStringSafe(propertyOwner.getBuildingCode()), AppGlobals.getString2(R.string.unit_building), StringUtils.toStringSafe(propertyOwner.getBuildingUnitCode()), AppGlobals.getString2(R.string.unit_unit), StringUtils.toStringSafe(propertyOwner.getHouseCode()), AppGlobals.getString2(R.string.unit_room));
            mApprovalHouseErrView.setHouseAddress(houseAddress);
        }

        // 房屋字段明细
        House orignal = houseReportErrorsParam.getOrignal();               // 原始房屋信息
        House reported = houseReportErrorsParam.getReported();             // 上报房屋信息
        String orignalHouseArea = "";                                      // 原始房屋面积
        String orignalHouseTypeName = "";                                  // 原始房屋类型
        Integer orignalBedRoomCount = 0;                                   // 卧室个数
        Integer orignalKitchenCount = 0;                                   // 厨房个数
        Integer orignalLivingRoomCount = 0;                                // 客厅个数
        Integer orignalBathRoomCount = 0;                                  // 卫生间个数
        String orignalHouseUsageName = "";                                 // 房屋用途
        // The system-side cells are written only when the original house exists; otherwise they
        // keep the view's defaults.
        if (null != orignal) {
            orignalHouseArea = orignal.getHouseArea();
            orignalHouseTypeName = orignal.getHouseTypeName();
            orignalBedRoomCount = orignal.getBedRoomCount();
            orignalKitchenCount = orignal.getKitchenCount();
            orignalLivingRoomCount = orignal.getLivingRoomCount();
            orignalBathRoomCount = orignal.getBathRoomCount();
            orignalHouseUsageName = orignal.getHouseUsageName();

            mApprovalHouseErrView.setSysHouseArea(orignalHouseArea);
            mApprovalHouseErrView.setSysHouseType(orignalHouseTypeName);
            mApprovalHouseErrView.setSysBedroomCount(orignalBedRoomCount.toString());
            mApprovalHouseErrView.setSysKitchenCount(orignalKitchenCount.toString());
            mApprovalHouseErrView.setSysLivingRoom(orignalLivingRoomCount.toString());
            mApprovalHouseErrView.setSysToiletCount(orignalBathRoomCount.toString());
            mApprovalHouseErrView.setSysHouseUseage(orignalHouseUsageName);
        }
        String reportHouseArea = "";                                       // 上报房屋面积
        String reportHouseTypeName = "";                                   // 上报房屋类型
        Integer reportBedRoomCount = 0;                                    // 卧室个数
        Integer reportKitchenCount = 0;                                    // 厨房个数
        Integer reportLivingRoomCount = 0;                                 // 客厅个数
        Integer reportBathRoomCount = 0;                                   // 卫生间个数
        String reportHouseUsageName = "";                                  // 房屋用途
        // The resident-side cells are filled the same way, only when a reported house exists.
        if (null != reported) {
            reportHouseArea = reported.getHouseArea();
            reportHouseTypeName = reported.getHouseTypeName();
            reportBedRoomCount = reported.getBedRoomCount();
            reportKitchenCount = reported.getKitchenCount();
            reportLivingRoomCount = reported.getLivingRoomCount();
            reportBathRoomCount = reported.getBathRoomCount();
            reportHouseUsageName = reported.getHouseUsageName();

            mApprovalHouseErrView.setInhabitantHouseArea(reportHouseArea);
            mApprovalHouseErrView.setInhabitHouseType(reportHouseTypeName);
            mApprovalHouseErrView.setInhabitBedroomCount(reportBedRoomCount.toString());
            mApprovalHouseErrView.setInhabitKitchenCount(reportKitchenCount.toString());
            mApprovalHouseErrView.setInhabitLivingRoom(reportLivingRoomCount.toString());
            mApprovalHouseErrView.setInhabitToiletCount(reportBathRoomCount.toString());
            mApprovalHouseErrView.setInhabitantHouseUseage(reportHouseUsageName);
        }

        // 差异处理
        if (!StringUtils.equalsIgnoreCase(orignalHouseArea, reportHouseArea)) {
            mApprovalHouseErrView.setSysHouseAreaColor(R.color.red);
            mApprovalHouseErrView.setInhabitantHouseAreaColor(R.color.red);
        }
        if (!StringUtils.equalsIgnoreCase(orignalHouseTypeName, reportHouseTypeName)) {
            mApprovalHouseErrView.setSysHouseTypeColor(R.color.red);
            mApprovalHouseErrView.setInhabitHouseTypeColor(R.color.red);
        }
        // Counts are compared with Integer.equals, which compares values; == on boxed Integers
        // would compare references and can fail for equal values outside the small-value cache.
        if (!orignalBedRoomCount.equals(reportBedRoomCount)) {
            mApprovalHouseErrView.setSysBedroomCountColor(R.color.red);
            mApprovalHouseErrView.setInhabitBedroomCountColor(R.color.red);
        }
        if (!orignalKitchenCount.equals(reportKitchenCount)) {
            mApprovalHouseErrView.setSysKitchenCountColor(R.color.red);
            mApprovalHouseErrView.setInhabitKitchenCountColor(R.color.red);
        }
        if (!orignalLivingRoomCount.equals(reportLivingRoomCount)) {
            mApprovalHouseErrView.setSysLivingRoomColor(R.color.red);
            mApprovalHouseErrView.setInhabitLivingRoomColor(R.color.red);
        }
        if (!orignalBathRoomCount.equals(reportBathRoomCount)) {
            mApprovalHouseErrView.setSysToiletCountColor(R.color.red);
            mApprovalHouseErrView.setInhabitToiletCountColor(R.color.red);
        }
        if (!StringUtils.equalsIgnoreCase(orignalHouseUsageName, reportHouseUsageName)) {
            mApprovalHouseErrView.setSysHouseUseageColor(R.color.red);
            mApprovalHouseErrView.setInhabitantHouseUseageColor(R.color.red);
        }
    }

    /**
     * 接收审批
     */
    public void receiveApproval() {
        // Drops rapid repeat taps so the receive request is not sent twice.
        if (AppUtils.isFastClick()) {
            return;
        }

        // Blocks the request when initData found no record or the record has no id.
        if (null == mMessageRecords || StringUtils.isBlank(mMessageRecords.getId())) {
            mApprovalHouseErrView.showWarning(AppGlobals.getString2(R.string.load_data_err));
            return;
        }

        mApprovalHouseErrView.showLoading(AppGlobals.getString2(R.string.submit_prompt));

        // 消息审批
        mMessageRecordBiz.receiveHouseErr(mMessageRecords.getId(), new ResultCallback<SimpleResponse>() {

            @Override
            public void onError(int errorCode, String msg) {
                mApprovalHouseErrView.showErr(msg);
                mApprovalHouseErrView.hideLoading();
            }

            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                // Status 1 is written into the local record before it goes to the result screen.
                // This matches the received state in initData's switch without fetching the record
                // again.
                mMessageRecords.getMessageInfo().setExtras(1);

                mApprovalHouseErrView.toResult(mMessageRecords, true);

                mApprovalHouseErrView.hideLoading();
            }

        });
    }

    /**
     * 拒绝审批
     */
    public void refuseApproval() {
        if (AppUtils.isFastClick()) {
            return;
        }

        if (null == mMessageRecords || StringUtils.isBlank(mMessageRecords.getId())) {
            mApprovalHouseErrView.showWarning(AppGlobals.getString2(R.string.load_data_err));
            return;
        }

        mApprovalHouseErrView.showLoading(AppGlobals.getString2(R.string.submit_prompt));

        // 消息审批
        mMessageRecordBiz.refuseHouseErr(mMessageRecords.getId(), new ResultCallback<SimpleResponse>() {

            @Override
            public void onError(int errorCode, String msg) {
                mApprovalHouseErrView.hideLoading();
                mApprovalHouseErrView.showErr(msg);
            }

            @Override
            public void onSuccess(SimpleResponse simpleResponse) {
                mApprovalHouseErrView.hideLoading();

                // Status 2 marks the record as refused locally, the value initData's switch treats
                // as handled but not received.
                mMessageRecords.getMessageInfo().setExtras(2);

                mApprovalHouseErrView.toResult(mMessageRecords, false);
            }

        });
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
        mApprovalHouseErrView.initView();

        // 设置页面标题
        mApprovalHouseErrView.setPageTitle(AppGlobals.getString2(R.string.house_err));
        // 设置接收按钮文字
        mApprovalHouseErrView.setReceiveBtnText(AppGlobals.getString2(R.string.receive));
        // 设置拒绝按钮文字
        mApprovalHouseErrView.setRefuseBtnText(AppGlobals.getString2(R.string.refuse));
    }
}
