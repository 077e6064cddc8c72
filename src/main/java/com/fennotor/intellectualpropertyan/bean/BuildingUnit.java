/*
 * Holds one unit of a building, both as a record and, through the paging, ordering and keyword
 * fields, as a list filter. The owning building appears twice, as buildingId and as buildingCode,
 * and the two are stored independently, so nothing here keeps them in step.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * 楼栋单元：所属楼栋、编号、总层数、每层户数和是否有电梯。
 */
public class BuildingUnit extends BaseModel {

    private String buildingId;
    private String buildingCode;
    private String code;
    private String communityId;
    /**
     * totalFloor and eachFloorHouseholds are kept as text, so any number derived from them needs
     * Integer.parseInt first, which throws on null or non-numeric input.
     */
    private String totalFloor;
    private String eachFloorHouseholds;
    /**
     * lift is a primitive boolean, so a unit never given a value reports false.
     */
    private boolean lift;
    private int pageNum;
    private int pageSize;
    private String orderBy;
    /**
     * asc likewise reads false when unset, and pageNum and pageSize read 0.
     */
    private boolean asc;
    private String keyword;

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingCode() {
        return buildingCode;
    }

    public void setBuildingCode(String buildingCode) {
        this.buildingCode = buildingCode;
    }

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

    public String getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

    public String getEachFloorHouseholds() {
        return eachFloorHouseholds;
    }

    public void setEachFloorHouseholds(String eachFloorHouseholds) {
        this.eachFloorHouseholds = eachFloorHouseholds;
    }

    public boolean isLift() {
        return lift;
    }

    public void setLift(boolean lift) {
        this.lift = lift;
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

    /**
     * keyword is returned exactly as it was stored, with no trimming.
     */
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
