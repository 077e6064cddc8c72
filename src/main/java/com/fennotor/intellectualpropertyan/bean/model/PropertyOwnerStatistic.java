/*
 * Holds resident counts for one place in a property company's community. The place is named by
 * building, unit and house code, and also by a reference id and type. Households are split into
 * registered and unregistered, with a total and a count of distinct owners alongside. Fields are
 * set and read directly, and nothing here works out one count from another.
 */
package com.fennotor.intellectualpropertyan.bean.model;

public class PropertyOwnerStatistic extends BaseModel {
    private String buildingCode; //楼号
    private String buildingUnitCode; //单元号
    private String communityName; //小区名称
    private String companyId; //物业公司ID
    private String houseCode; //房间号
    private String referenceId; //关联ID
    private Integer referenceType; //关联类型
    /**
     * Nothing checks that registeredCount plus unregisteredCount equals totalCount. With 7
     * registered and 3 unregistered, totalCount is 10 only if 10 was passed to its setter.
     */
    private Integer registeredCount; //已经注册住户数量
    private Integer totalCount; //总住户数量
    private Integer uniqueUserCount; //业主数量
    private Integer unregisteredCount; //未注册住户数量

    public String getBuildingCode() {
        return buildingCode;
    }

    public String getBuildingUnitCode() {
        return buildingUnitCode;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public Integer getReferenceType() {
        return referenceType;
    }

    /**
     * Every count is a boxed Integer and starts as null. A caller that unboxes one, for example to
     * compare it with 0, throws NullPointerException until that count has been set.
     */
    public Integer getRegisteredCount() {
        return registeredCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Integer getUniqueUserCount() {
        return uniqueUserCount;
    }

    public Integer getUnregisteredCount() {
        return unregisteredCount;
    }

    public void setBuildingCode(String buildingCode) {
        this.buildingCode = buildingCode;
    }

    public void setBuildingUnitCode(String buildingUnitCode) {
        this.buildingUnitCode = buildingUnitCode;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setReferenceType(Integer referenceType) {
        this.referenceType = referenceType;
    }

    public void setRegisteredCount(Integer registeredCount) {
        this.registeredCount = registeredCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setUniqueUserCount(Integer uniqueUserCount) {
        this.uniqueUserCount = uniqueUserCount;
    }

    public void setUnregisteredCount(Integer unregisteredCount) {
        this.unregisteredCount = unregisteredCount;
    }
}
