/*
 * Holds one complaint as plain mutable state on top of BaseModel. Each private field has a public
 * getter that returns it and a public setter that replaces it, with no validation, conversion or
 * derived values. Fields named for paging and sorting (pageNum, pageSize, orderBy, asc, keyword)
 * sit beside the complaint's own content, so one instance can carry both. Nothing runs between
 * calls, so setters may be called in any order, and an unset int reads 0, a boolean false and a
 * reference null.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

import java.util.List;

//投诉对象

public class Complaint extends BaseModel{

    /**
     * 地址
     */
    private String address;
    /**
     * 是否升序
     */
    private boolean asc;
    /**
     * 联系方式
     */
    private String contactWay;
    /**
     * 内容
     */
    private String content;
    /**
     * 对应的问题类型
     */
    private int feedBackType;
    /**
     * 问题类型名
     */
    private String feedBackTypeName;
    /**
     * 投诉者的ip
     */
    private String fromIp;
    /**
     * 图片地址集合
     */
    private List<String> imgUrls;
    /**
     * 关键字
     */
    private String keyword;
    /**
     * 纬度
     */
    private String latitude;
    /**
     * 经度
     */
    private String longitude;
    /**
     * 排序依据
     */
    private String orderBy;
    /**
     * 业主id
     */
    private String ownerId;
    /**
     * 业主类型
     */
    private int ownerType;
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 每页条数
     */
    private int pageSize;
    /**
     * 投诉结果
     */
    private String result;
    /**
     * 结果图片地址集合
     */
    private List<String> resultImgUrls;
    /**
     * 投诉状态
     */
    private int status;
    /**
     * 投诉主题
     */
    private String subject;
    /**
     * 投诉发起人id
     */
    private String userId;
    /**
     * 投诉发起人姓名
     */
    private String userName;
    /**
     *  是否回访
     */
    private boolean isBackVisit;

    public String getAddress() {
        return address;
    }

    public String getContactWay() {
        return contactWay;
    }

    public String getContent() {
        return content;
    }

    public int getFeedBackType() {
        return feedBackType;
    }

    public String getFeedBackTypeName() {
        return feedBackTypeName;
    }

    public String getFromIp() {
        return fromIp;
    }

    /**
     * Returns the same list object last passed to setImgUrls, or null if it was never set. No copy
     * is made, so a change made through either reference is seen through both.
     */
    public List<String> getImgUrls() {
        return imgUrls;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getOwnerId() {
        return ownerId;
    }

    /**
     * ownerType is a primitive int, so it reads 0 until setOwnerType is called and cannot hold a
     * missing value.
     */
    public int getOwnerType() {
        return ownerType;
    }

    /**
     * Both paging values start at 0 when never set, and no bound is applied here, so a caller that
     * passes 0 or a negative number gets that number back unchanged.
     */
    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getResult() {
        return result;
    }

    public List<String> getResultImgUrls() {
        return resultImgUrls;
    }

    /**
     * Status is a primitive int, so an unset status reads 0 and cannot be told apart from a status
     * explicitly set to 0.
     */
    public int getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAsc() {
        return asc;
    }

    /**
     * Under JavaBeans naming, this getter and setBackVisit describe a property called backVisit,
     * while the field itself is named isBackVisit. Code that reads accessors sees backVisit; code
     * that reads fields sees isBackVisit.
     */
    public boolean isBackVisit() {
        return this.isBackVisit;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    /**
     * Assigns without "this." because the parameter name backVisit differs from the field name
     * isBackVisit, so nothing is shadowed.
     */
    public void setBackVisit(boolean backVisit) {
        isBackVisit = backVisit;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFeedBackType(int feedBackType) {
        this.feedBackType = feedBackType;
    }

    public void setFeedBackTypeName(String feedBackTypeName) {
        this.feedBackTypeName = feedBackTypeName;
    }

    public void setFromIp(String fromIp) {
        this.fromIp = fromIp;
    }

    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Stores the caller's list itself rather than a copy, as setImgUrls does, so later edits to
     * that list change what getResultImgUrls returns.
     */
    public void setResultImgUrls(List<String> resultImgUrls) {
        this.resultImgUrls = resultImgUrls;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
