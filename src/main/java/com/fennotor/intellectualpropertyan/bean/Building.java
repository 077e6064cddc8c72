/*
 * Holds one building record and also serves as the filter for building lists through its paging,
 * ordering and keyword fields, so one instance can be filled either way. Every descriptive value,
 * even counts and coordinates, is kept as a String exactly as set, and no accessor parses or
 * checks it.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * 楼栋：编号、所属小区、产权年限、交房与开盘时间（毫秒字符串）、经纬度，以及单元数和户数。
 */
public class Building extends BaseModel {

    private String code;
    private String communityId;
    private String propertyRightYears;
    /**
     * Both times are millisecond values kept as text, so turning one into a date needs a numeric
     * parse first, and Long.parseLong throws NumberFormatException on a null or blank value.
     */
    private String deliverHouseTime;
    private String openingTime;
    /**
     * Longitude and latitude are strings too; a pair such as "120.5" and "30.2" has to be parsed
     * to double before any arithmetic.
     */
    private String longitude;
    private String latitude;
    /**
     * unitCount and householdCount are text rather than numbers, so no sum or comparison can be
     * done on them without parsing.
     */
    private String unitCount;
    private String householdCount;
    /**
     * pageNum and pageSize default to 0 when never set.
     */
    private int pageNum;
    private int pageSize;
    private String orderBy;
    /**
     * asc is a primitive boolean, so it reads false, never null, when not set.
     */
    private boolean asc;
    private String keyword;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getPropertyRightYears() {
        return propertyRightYears;
    }

    public void setPropertyRightYears(String propertyRightYears) {
        this.propertyRightYears = propertyRightYears;
    }

    public String getDeliverHouseTime() {
        return deliverHouseTime;
    }

    public void setDeliverHouseTime(String deliverHouseTime) {
        this.deliverHouseTime = deliverHouseTime;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(String unitCount) {
        this.unitCount = unitCount;
    }

    public String getHouseholdCount() {
        return householdCount;
    }

    public void setHouseholdCount(String householdCount) {
        this.householdCount = householdCount;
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
