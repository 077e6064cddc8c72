/*
 * Holds one coupon order and also acts as its query object: the Integer filters start at -1, the
 * no-constraint value, while the String filters start as null. A caller narrows a search by
 * overwriting only the fields it needs and leaving the rest at their defaults.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * 优惠券订单：数量、券类型（0/1 代金券，2 免费券，3 时长券）、券产品；查询时带归属、支付状态、停车场、是否过期等条件（-1 为不限，不发送）。
 */
public class CardOrder extends BaseModel {

    /**
     * checked is a plain boolean that reads false until set; no other field in the class depends
     * on it.
     */
    private boolean checked;
    /**
     * count also starts at -1, so an order whose count was never set reads -1, not 0.
     */
    private Integer count = -1;
    /**
     * Unlike the other codes, cardType is a primitive int, so a fresh object reads 0, one of the
     * voucher codes, rather than -1, and it can never be null.
     */
    private int cardType;
    private CardProduct cardProduct;
    private String ownerId;
    private Integer ownerType = -1;
    private String cardProductId;
    /**
     * zero, paymentStatus and expired share the -1 default; setting any other number turns that
     * condition on, and because they are Integer a caller may also set null.
     */
    private Integer zero = -1;
    private Integer paymentStatus = -1;
    private String parkingLotId;
    private Integer expired = -1;
    private int pageNum;
    private int pageSize;
    private String orderBy;
    private boolean asc;
    private String keyword;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public CardProduct getCardProduct() {
        return cardProduct;
    }

    public void setCardProduct(CardProduct cardProduct) {
        this.cardProduct = cardProduct;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public Integer getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Integer ownerType) {
        this.ownerType = ownerType;
    }

    public String getCardProductId() {
        return cardProductId;
    }

    public void setCardProductId(String cardProductId) {
        this.cardProductId = cardProductId;
    }

    public Integer getZero() {
        return zero;
    }

    public void setZero(Integer zero) {
        this.zero = zero;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(String parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public Integer getExpired() {
        return expired;
    }

    public void setExpired(Integer expired) {
        this.expired = expired;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
