/*
 * Fills the read-only result screen for a resident authentication request from the MessageRecords
 * the view supplies. initData formats the request time and parses the message's JSON content into
 * a PropertyOwnerApplication for the applicant and address fields. It takes the last entry of the
 * processing records as the latest decision. One Calendar and one formatter serve both the request
 * time and the handling time. start and toBack only forward to the view.
 */
package com.fennotor.intellectualpropertyan.module.approval.presenter;

import com.fennotor.intellectualpropertyan.R;
import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.bean.model.MessageInfo;
import com.fennotor.intellectualpropertyan.bean.model.MessageProcessRecord;
import com.fennotor.intellectualpropertyan.bean.model.PropertyOwnerApplication;
import com.fennotor.intellectualpropertyan.module.approval.view.IApprovalResultInhabitantView;
import com.fennotor.lib_common.base.BaseTag;
import com.fennotor.lib_common.util.AppUtils;
import com.fennotor.lib_common.util.JsonUtils;
import com.fennotor.lib_common.util.StringUtils;
import com.fennotor.lib_common.util.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import net.sf.json.JSONObject;

public class ApprovalResultInhabitantPresenter implements BaseTag {

    /* *
     *
     *  View Layer
     *
     * */
    private IApprovalResultInhabitantView mApprovalResultView;

    public ApprovalResultInhabitantPresenter(IApprovalResultInhabitantView approvalResultInhabitantView) {
        mApprovalResultView = approvalResultInhabitantView;
        mApprovalResultView.setPresenter(this);
    }

    /**
     * Nothing is shown when the view returns no record. Each later block is also skipped when its
     * own source, such as the time, the message info or the parsed application, is missing.
     */
    public void initData() {
        MessageRecords messageRecords = mApprovalResultView.getMessageRecords();

        if (messageRecords != null) {
            Calendar applayCalendar = Calendar.getInstance();
            // A 24-hour pattern with no zone set, so times are formatted in the device's default
            // time zone.
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // 申请时间
            Long createdTime = messageRecords.getCreatedTime();
            // Only a positive epoch-millisecond value is shown. The same text fills both the
            // request time field and the to-request time field.
            if (createdTime != null && createdTime > 0) {
                applayCalendar.setTimeInMillis(createdTime);
                String applayTimeText = format.format(applayCalendar.getTime());
                mApprovalResultView.setApplayTimeTv(applayTimeText);
                mApprovalResultView.setToApplayTime(applayTimeText);
            }


            MessageInfo messageInfo = messageRecords.getMessageInfo();
            if (null != messageInfo) {
                // The message info id is converted with toStringSafe and shown as the approval
                // number.
                String approvalId = StringUtils.toStringSafe(messageInfo.getId());
                mApprovalResultView.setApprovalId(approvalId);

                // 申请内容
                String messageInfoContent = messageInfo.getContent();
                // The content is a JSON string. It is first turned into a net.sf.json JSONObject,
                // then mapped to the bean by JsonUtils.
                JSONObject jsonObject = JSONObject.fromObject(messageInfoContent);
                PropertyOwnerApplication propertyOwnerApplication = JsonUtils.fromJson(jsonObject, PropertyOwnerApplication.class);
                if (null != propertyOwnerApplication) {
                    String applicant = StringUtils.toStringSafe(propertyOwnerApplication.getUserName());
                    // The title is the applicant name followed by the resident authentication
                    // suffix from resources.
                    mApprovalResultView.setPageTitle(applicant + AppGlobals.getString2(R.string.inhabitant_authentication));
                    mApprovalResultView.setApplicantName(applicant);
                    mApprovalResultView.setApplicantTel(StringUtils.toStringSafe(propertyOwnerApplication.getTelephone()));
                    mApprovalResultView.setApplicantType(StringUtils.toStringSafe(propertyOwnerApplication.getPropertyOwnerTypeName()));
                    mApprovalResultView.setApplayCommunityName(StringUtils.toStringSafe(propertyOwnerApplication.getCommunityName()));
                    // The building, unit and room codes each get their unit word from resources
                    // appended. For example, building code 3 shows as 3 followed by the building
                    // string.
                    mApprovalResultView.setApplayBuildingNo(StringUtils.toStringSafe(propertyOwnerApplication.getBuildingCode()) + AppGlobals.getString2(R.string.unit_building));
                    mApprovalResultView.setApplayUnitNo(StringUtils.toStringSafe(propertyOwnerApplication.getBuildingUnitCode()) + AppGlobals.getString2(R.string.unit_unit));
                    mApprovalResultView.setApplayHouseNo(StringUtils.toStringSafe(propertyOwnerApplication.getHouseCode()) + AppGlobals.getString2(R.string.unit_room));
                }

                // The list is treated as oldest first: with three records, index 2 is shown as the
                // latest decision.
                List<MessageProcessRecord> messageProcessRecords = messageInfo.getMessageProcessRecords();
                if (messageProcessRecords.size() > 0) {
                    // 最新处理信息
                    MessageProcessRecord messageProcessRecord = messageProcessRecords.get(messageProcessRecords.size() - 1);
                    if (null != messageProcessRecord) {
                        // 处理信息
                        Long processTime = messageProcessRecord.getCreatedTime();
                        // The calendar still holds the request time here. A missing or
                        // non-positive process time therefore shows the request time as the
                        // handling time, or the current time if the request time was also missing.
                        if (processTime != null && processTime > 0) {
                            applayCalendar.setTimeInMillis(processTime);
                        }
                        mApprovalResultView.setHandleTime(format.format(applayCalendar.getTime()));
                        // Result 1 marks a pass. Any other value is shown as not passed, together
                        // with the approver's opinion.
                        if (messageProcessRecord.getResult() == 1) {
                            mApprovalResultView.isPass(true);
                        } else {
                            mApprovalResultView.isPass(false);
                            mApprovalResultView.setHandleContent(StringUtils.toStringSafe(messageProcessRecord.getOpinion()));
                        }
                        // The result name is set in both cases.
                        mApprovalResultView.setHandleResult(StringUtils.toStringSafe(messageProcessRecord.getResultName()));
                    }
                }

            }
        }
    }

    public void start() {
        mApprovalResultView.initView();

    }

    public void toBack() {
        // Taps flagged by AppUtils.isFastClick are ignored, so the page is not closed twice.
        if (AppUtils.isFastClick()) return;
        mApprovalResultView.toBack();
    }
}
