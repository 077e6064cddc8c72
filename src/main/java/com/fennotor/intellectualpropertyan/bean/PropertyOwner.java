/*
 * Holds one resident record placing a person in a community, building, unit and house, and doubles
 * as the filter for resident lists through its paging, ordering and keyword fields. Each location
 * level is kept as an id plus a code or name, stored independently, so changing buildingId does
 * not update buildingCode. Verification state lives only in userId, so a check is a test on
 * getUserId(), not a separate flag.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * 住户（业主、家属、租户）：所在小区、楼栋、单元、房屋，姓名、性别、电话、住户类型；userId 不为空表示已认证。
 */
public class PropertyOwner extends BaseModel {

    private String communityId;
    private String communityName;
    /**
     * For each level the id and its code are set by separate calls, such as setBuildingId and
     * setBuildingCode, so a record may carry one without the other.
     */
    private String buildingId;
    private String buildingCode;
    private String buildingUnitId;
    private String buildingUnitCode;
    private String houseId;
    private String houseCode;
    private String name;
    /**
     * sex and propertyOwnerType are boxed Integer codes that start null, each paired with a
     * separate name string; the class derives neither name from its code.
     */
    private Integer sex;
    private String sexName;
    private String telephone;
    private Integer propertyOwnerType;
    private String propertyOwnerTypeName;
    /**
     * Verification is read from this field alone; nothing else in the class changes when it is set
     * or cleared.
     */
    private String userId;
    private String imgUrl;
    /**
     * birthday is kept as text in whatever form it was set; the class neither parses nor checks
     * it.
     */
    private String birthday;
    private int pageNum;
    /**
     * pageNum and pageSize read 0 and asc reads false until set.
     */
    private int pageSize;
    private String orderBy;
    private boolean asc;
    private String keyword;

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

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

    public String getBuildingUnitId() {
        return buildingUnitId;
    }

    public void setBuildingUnitId(String buildingUnitId) {
        this.buildingUnitId = buildingUnitId;
    }

    public String getBuildingUnitCode() {
        return buildingUnitCode;
    }

    public void setBuildingUnitCode(String buildingUnitCode) {
        this.buildingUnitCode = buildingUnitCode;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public Integer getPropertyOwnerType() {
        return propertyOwnerType;
    }

    public void setPropertyOwnerType(Integer propertyOwnerType) {
        this.propertyOwnerType = propertyOwnerType;
    }

    public String getPropertyOwnerTypeName() {
        return propertyOwnerTypeName;
    }

    public void setPropertyOwnerTypeName(String propertyOwnerTypeName) {
        this.propertyOwnerTypeName = propertyOwnerTypeName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * imgUrl is stored as given, with no check for null or empty.
     */
    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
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

    /**
     * keyword is kept exactly as passed; no trimming or case change is applied here.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
