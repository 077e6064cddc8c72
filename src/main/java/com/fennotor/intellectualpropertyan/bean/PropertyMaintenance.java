/*
 * Holds one repair request together with the house it concerns, the staff it is assigned to, its
 * photos and its handling record, and doubles as the filter for repair lists through its paging,
 * ordering and keyword fields. status, statusName and finished are three separate fields with
 * plain setters, so nothing here keeps them consistent: setting status to 4 leaves finished false
 * until setFinished(true) is also called.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;
import com.fennotor.intellectualpropertyan.bean.model.PropertyMaintenanceRecord;
import java.util.List;

/**
 * 报修单：状态（0 新报修，1 已派单，2 维修中，4 已完成，5 已驳回）、报修内容与联系人、所在房屋、派给的员工、图片和处理记录。
 */
public class PropertyMaintenance extends BaseModel {

    /**
     * status is a boxed Integer that starts null, so a request whose status was never set matches
     * none of the listed codes and must be null-checked before unboxing.
     */
    private Integer status;
    private String statusName;
    private boolean finished;
    private String communityId;
    /**
     * assignedUserId and assignedEmployeeId are stored independently; setting one does not fill in
     * or clear the other.
     */
    private String assignedUserId;
    private String assignedEmployeeId;
    private String content;
    /**
     * contactPerson and contactTelephone form one pair and userName and userTelephone another;
     * each field is set on its own and none is copied from another.
     */
    private String contactPerson;
    private String contactTelephone;
    private String availableTime;
    private String userName;
    private String userTelephone;
    /**
     * imgUrls starts null, not empty, so callers must check for null before iterating.
     */
    private List<String> imgUrls;
    /**
     * house and propertyMaintenanceRecord are nested objects held by reference, and both start
     * null.
     */
    private House house;
    private PropertyMaintenanceRecord propertyMaintenanceRecord;
    private String remark;
    private int pageNum;
    private int pageSize;
    private String orderBy;
    private boolean asc;
    private String keyword;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getAssignedUserId() {
        return assignedUserId;
    }

    public void setAssignedUserId(String assignedUserId) {
        this.assignedUserId = assignedUserId;
    }

    public String getAssignedEmployeeId() {
        return assignedEmployeeId;
    }

    public void setAssignedEmployeeId(String assignedEmployeeId) {
        this.assignedEmployeeId = assignedEmployeeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactTelephone() {
        return contactTelephone;
    }

    public void setContactTelephone(String contactTelephone) {
        this.contactTelephone = contactTelephone;
    }

    public String getAvailableTime() {
        return availableTime;
    }

    public void setAvailableTime(String availableTime) {
        this.availableTime = availableTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTelephone() {
        return userTelephone;
    }

    public void setUserTelephone(String userTelephone) {
        this.userTelephone = userTelephone;
    }

    public List<String> getImgUrls() {
        // Returns the stored list itself, not a copy, so adding to or removing from the result
        // changes this request's photo list.
        return imgUrls;
    }

    public void setImgUrls(List<String> imgUrls) {
        // Keeps the caller's list reference, so later changes made through that reference show up
        // here.
        this.imgUrls = imgUrls;
    }

    public House getHouse() {
        return house;
    }

    public void setHouse(House house) {
        this.house = house;
    }

    public PropertyMaintenanceRecord getPropertyMaintenanceRecord() {
        return propertyMaintenanceRecord;
    }

    public void setPropertyMaintenanceRecord(PropertyMaintenanceRecord propertyMaintenanceRecord) {
        this.propertyMaintenanceRecord = propertyMaintenanceRecord;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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
