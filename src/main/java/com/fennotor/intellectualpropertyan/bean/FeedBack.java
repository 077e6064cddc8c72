/*
 * Holds one feedback submission as nine plain fields with getters and setters on top of BaseModel,
 * and provides a toString that lists all nine for display or logging.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * 反馈对象
 */

public class FeedBack extends BaseModel {

    /**
     * 对应的业主ID
     */
    private String ownerId;
    /**
     * 业主类型
     */
    private int ownerType;
    /**
     * 反馈的类型
     */
    private int feedBackType;
    /**
     * 主题
     */
    private String subject;
    /**
     * 地址
     */
    private String address;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 具体描述
     */
    private String content;
    /**
     * 是否回访
     */
    private boolean isBackVisit;

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public int getFeedBackType() {
        return feedBackType;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * ownerType and feedBackType are primitive ints, so an unset value reads 0.
     */
    public int getOwnerType() {
        return ownerType;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * With setBackVisit, this forms a JavaBeans property named backVisit, while the field and the
     * toString label use isBackVisit.
     */
    public boolean isBackVisit() {
        return this.isBackVisit;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBackVisit(boolean backVisit) {
        isBackVisit = backVisit;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFeedBackType(int feedBackType) {
        this.feedBackType = feedBackType;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Joins the fields in declaration order, wrapping each string in single quotes and leaving
     * numbers and the boolean bare. A null string shows as 'null' inside quotes, for example
     * ownerId='null'. BaseModel fields are left out because super.toString is never called.
     */
    @Override
    public String toString() {
        return "FeedBack{" +
                "ownerId='" + ownerId + '\'' +
                ", ownerType=" + ownerType +
                ", feedBackType=" + feedBackType +
                ", subject='" + subject + '\'' +
                ", address='" + address + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", content='" + content + '\'' +
                ", isBackVisit=" + isBackVisit +
                '}';
    }
}
