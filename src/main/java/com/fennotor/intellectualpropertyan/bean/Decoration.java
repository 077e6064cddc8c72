/*
 * Holds one decoration application as plain mutable fields on top of BaseModel, each with a getter
 * that returns it and a setter that overwrites it. Besides scalar values, it can carry a nested
 * House and a list of HouseDecorationProcessRecord entries, both stored by reference. Related
 * fields are independent: houseId and house, status and statusName, and startTime and endTime are
 * each set separately and never checked against one another. Fields named for paging and sorting
 * share the object with the record data.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;
import com.fennotor.intellectualpropertyan.bean.model.HouseDecorationProcessRecord;

import java.util.List;

//装修对象

public class Decoration extends BaseModel {

    /**
     * 申请人id
     */
    private String applicantId;
    /**
     * 申请人名称
     */
    private String applicantName;
    /**
     * 申请人手机
     */
    private String applicantPhone;
    /**
     * 是否升序
     */
    private boolean asc;
    /**
     * 楼栋id
     */
    private String buildingId;
    /**
     * 单元id
     */
    private String buildingUnitId;
    /**
     * 小区id
     */
    private String communityId;
    /**
     * 内容
     */
    private String content;
    /**
     * 装修公司名称/拆除单位
     */
    private String decorationCompanyName;
    /**
     * 装修结束时间/拆除结束时间
     */
    private String endTime;
    /**
     * 负责人联系方式
     */
    private String handleManLink;
    /**
     * 负责人名称
     */
    private String handleManName;
    /**
     * 装修的房子
     */
    private House house;
    /**
     * 进度
     */
    private List<HouseDecorationProcessRecord> houseDecorationProcessRecords;
    /**
     * 房子id
     */
    private String houseId;
    /**
     * 是否完成
     */
    private boolean isFinished;
    /**
     * 关键字
     */
    private String keyword;
    /**
     * 排序依据
     */
    private String orderBy;
    /**
     * 页码
     */
    private int pageNum;
    /**
     * 每页条数
     */
    private int pageSize;
    /**
     * 结果
     */
    private String result;
    /**
     * 装修开始时间/拆除开始时间
     */
    private String startTime;
    /**
     * 申请状态
     */
    private Integer status;
    /**
     * 状态名称
     */
    private String statusName;

    public String getApplicantId() {
        return applicantId;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public String getApplicantPhone() {
        return applicantPhone;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public String getBuildingUnitId() {
        return buildingUnitId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getContent() {
        return content;
    }

    public String getDecorationCompanyName() {
        return decorationCompanyName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getHandleManLink() {
        return handleManLink;
    }

    public String getHandleManName() {
        return handleManName;
    }

    /**
     * Returns the House object given to setHouse. It is not looked up from houseId, so the two can
     * disagree when only one of them was set.
     */
    public House getHouse() {
        return house;
    }

    /**
     * Returns the exact list passed to setHouseDecorationProcessRecords, or null when none was
     * set. Iterating a null result throws NullPointerException.
     */
    public List<HouseDecorationProcessRecord> getHouseDecorationProcessRecords() {
        return houseDecorationProcessRecords;
    }

    public String getHouseId() {
        return houseId;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getResult() {
        return result;
    }

    /**
     * Start and end times are kept as raw strings: no format is parsed, and nothing checks that
     * startTime comes before endTime.
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * Status is an Integer rather than an int, so null stands for a status that was never set,
     * unlike Complaint, whose int status reads 0. Unboxing a null result into an int throws
     * NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public boolean isAsc() {
        return asc;
    }

    /**
     * Together with setFinished, this forms a JavaBeans boolean property named finished, although
     * the backing field is isFinished.
     */
    public boolean isFinished() {
        return isFinished;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public void setApplicantPhone(String applicantPhone) {
        this.applicantPhone = applicantPhone;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public void setBuildingUnitId(String buildingUnitId) {
        this.buildingUnitId = buildingUnitId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDecorationCompanyName(String decorationCompanyName) {
        this.decorationCompanyName = decorationCompanyName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public void setHandleManLink(String handleManLink) {
        this.handleManLink = handleManLink;
    }

    public void setHandleManName(String handleManName) {
        this.handleManName = handleManName;
    }

    /**
     * Replaces the nested House without touching houseId, so both must be set when they need to
     * match.
     */
    public void setHouse(House house) {
        this.house = house;
    }

    /**
     * Keeps the caller's list itself, so records added to it afterwards appear in the getter's
     * result.
     */
    public void setHouseDecorationProcessRecords(List<HouseDecorationProcessRecord> houseDecorationProcessRecords) {
        this.houseDecorationProcessRecords = houseDecorationProcessRecords;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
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

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Accepts null, which clears the status. statusName keeps its old value and must be set
     * separately.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
