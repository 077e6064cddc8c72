/*
 * Holds one record of a coupon being used, with the coupon and the parking stay it applied to as
 * nested objects, and doubles as the filter for such records. Here cardType and useStatus are
 * Integer fields starting at -1, the no-constraint value, whereas in CardOrder cardType is a
 * primitive that starts at 0.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * 优惠券使用记录：券类型、券产品、对应的停车记录；查询时带订单、发放人、停车场、使用状态和时间段（yyyy-MM-dd）。
 */
public class CardOrderBo extends BaseModel {

    /**
     * show is a plain boolean that starts false and is not tied to any other field.
     */
    private boolean show;
    private Integer cardType = -1;
    private CardProduct cardProduct;
    private ParkingRecord parkingRecord;
    /**
     * The three ids are plain strings that start null; nothing here checks that cardOrderId refers
     * to an existing CardOrder.
     */
    private String cardOrderId;
    private String distributorId;
    private String parkingLotId;
    private Integer useStatus = -1;
    /**
     * Because the yyyy-MM-dd format zero-pads month and day, ordering the strings character by
     * character gives the same order as the dates; nothing here checks that timeFrom is not later
     * than timeTo.
     */
    private String timeFrom;
    private String timeTo;
    private int pageNum;
    private int pageSize;
    private String orderBy;
    private boolean asc;
    private String keyword;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public Integer getCardType() {
        return cardType;
    }

    public void setCardType(Integer cardType) {
        this.cardType = cardType;
    }

    public CardProduct getCardProduct() {
        return cardProduct;
    }

    public void setCardProduct(CardProduct cardProduct) {
        this.cardProduct = cardProduct;
    }

    public ParkingRecord getParkingRecord() {
        return parkingRecord;
    }

    public void setParkingRecord(ParkingRecord parkingRecord) {
        this.parkingRecord = parkingRecord;
    }

    public String getCardOrderId() {
        return cardOrderId;
    }

    public void setCardOrderId(String cardOrderId) {
        this.cardOrderId = cardOrderId;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public String getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(String parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public Integer getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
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
