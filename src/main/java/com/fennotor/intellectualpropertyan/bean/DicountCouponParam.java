/*
 * Gathers the inputs for issuing discount coupons: a list of order-and-quantity items, the
 * distributor, the parking record, the recipient's phone and user id, and a remark. Plain getters
 * and setters store and return each value as given, and the list is kept by reference, not copied.
 */
package com.fennotor.intellectualpropertyan.bean;

import java.util.List;

/**
 * 优惠券参数
 */
public class DicountCouponParam {
    /**
     * Null until setCardOrderAndNumParamList is called; the getter hands back that same list, so
     * edits by a caller change this object's contents.
     */
    private List<DicountCouponItemParam> cardOrderAndNumParamList;
    private String distributorId;
    /**
     * Type code for the distributor; defaults to 0 when never set.
     */
    private int distributorType;
    private String parkingRecordId;
    private String remark;
    private String telephone;
    private String userId;

    public List<DicountCouponItemParam> getCardOrderAndNumParamList() {
        return cardOrderAndNumParamList;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public int getDistributorType() {
        return distributorType;
    }

    public String getParkingRecordId() {
        return parkingRecordId;
    }

    public String getRemark() {
        return remark;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUserId() {
        return userId;
    }

    public void setCardOrderAndNumParamList(List<DicountCouponItemParam> cardOrderAndNumParamList) {
        this.cardOrderAndNumParamList = cardOrderAndNumParamList;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public void setDistributorType(int distributorType) {
        this.distributorType = distributorType;
    }

    public void setParkingRecordId(String parkingRecordId) {
        this.parkingRecordId = parkingRecordId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
