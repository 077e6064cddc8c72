/*
 * Contract for a house-information mismatch approval page. Most fields come in pairs: a Sys value
 * and an Inhabit or Inhabitant value for the same property (type, use, area, living rooms,
 * bedrooms, kitchens, toilets). Each has its own text setter and its own int color setter, so the
 * presenter can color each entry separately. Separate flags hide the result and operation areas,
 * and toResult passes the record and outcome on.
 */
package com.fennotor.intellectualpropertyan.module.approval.view;

import com.fennotor.intellectualpropertyan.bean.MessageRecords;
import com.fennotor.intellectualpropertyan.module.approval.presenter.ApprovalHouseErrPresenter;
import com.fennotor.lib_common.base.MvpView;

public interface IApprovalHouseErrView extends MvpView<ApprovalHouseErrPresenter> {

    /**
     * 获取消息记录
     *
     * @return MessageRecords
     */
    MessageRecords getMessageRecords();

    void isReceived(boolean isReceived);

    void hideResult(boolean isHide);

    void setApplayTime(String applayTime);

    void setApprovalId(String approvalId);

    void setApplicantName(String applicantName);

    void setApplicantTel(String applicantTel);

    void setApplayCommunityName(String communityName);

    void setApplicantType(String applicantType);

    /**
     * One combined address string, unlike the separate building, unit and house number setters of
     * the check-in views.
     */
    void setHouseAddress(String houseAddress);

    void setSysHouseType(String houseType);

    void setSysHouseUseage(String houseUseage);

    void setSysHouseArea(String houseArea);

    void setSysLivingRoom(String livingRoom);

    void setSysBedroomCount(String bedroomCount);

    void setSysKitchenCount(String kitchenCount);

    void setSysToiletCount(String toileCount);

    void setInhabitHouseType(String houseType);

    /**
     * The color setters take a plain int, and this interface does not say whether it is a resource
     * id or a color value. The presenter and the implementing view must use the same kind.
     */
    void setSysHouseTypeColor(int color);

    void setInhabitantHouseUseage(String houseUseage);

    void setInhabitantHouseAreaColor(int color);

    void setInhabitantHouseUseageColor(int color);

    void setSysHouseUseageColor(int color);

    void setInhabitHouseTypeColor(int color);

    void setInhabitantHouseArea(String houseArea);

    void setSysHouseAreaColor(int color);

    void setInhabitLivingRoom(String livingRoom);

    void setSysLivingRoomColor(int color);

    void setInhabitBedroomCount(String bedroomCount);

    void setSysBedroomCountColor(int color);

    void setInhabitKitchenCount(String kitchenCount);

    void setSysKitchenCountColor(int color);

    void setInhabitToiletCount(String toileCount);

    void setSysToiletCountColor(int color);

    void setInhabitLivingRoomColor(int color);

    void setInhabitKitchenCountColor(int color);

    void setInhabitToiletCountColor(int color);

    void setInhabitBedroomCountColor(int color);

    void hideOperation(boolean isHide);

    void setReceiveBtnText(String receiveBtnText);

    void setRefuseBtnText(String refuseBtnText);

    void toResult(MessageRecords messageRecords, boolean isPass);
}
