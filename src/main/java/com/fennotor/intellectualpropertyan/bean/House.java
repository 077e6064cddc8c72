/*
 * Holds one housing unit's record as a mutable bean. It covers ids tying the unit to a building
 * and community, floor and unit codes, fee and area text, and four room counts. It also covers
 * coded type, usage, decoration and sale status beside their display names, owner counts, and the
 * user id and phone bound to it. It further carries keyword, sort and paging fields used as query
 * parameters. The room counts and coded fields are int fields whose getters return Integer, and
 * each has both an int and an Integer setter. No method here validates fields or links them, so
 * callers keep codes, names and ids consistent.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * Extends BaseModel, but the equals and toString below never call their super versions, so any
 * state BaseModel holds plays no part in them.
 */
public class House extends BaseModel {

    /**
     * buildingUnitId : 35e19745eb8c2f1689b633bd0174b80e_b63cd7f4bafc475da1975b6af4fbf140_0502
     * floor : 05
     * code : 0502
     * poolFee :
     * houseArea : 85.00
     * managementFeePerSquare :
     * bedRoomCount : 3
     * livingRoomCount : 1
     * bathRoomCount : 2
     * kitchenCount : 1
     * houseType : 153
     * houseUsage : 160
     * roomRate : 3房1厅2卫1厨
     * decorationSituation : 196
     * checkInTime : 2017-10-31 00:00:00
     * registeredPropertyOwnerNum : 2
     * propertyOwnerNum : 3
     * saleStatus : 3
     * communityId : 35e19745eb8c2f1689b633bd0174b80e
     * buildingId : 35e19745eb8c2f1689b633bd0174b80e_b63cd7f4bafc475da1975b6af4fbf140
     * houseTypeName : 住宅
     * houseUsageName : 出租
     * saleStatusName : 业主自住
     * communityName :
     * buildingCode : 1
     * buildingUnitCode : 2
     * decorationSituationName : 毛坯
     * propertyOwnerTypeName :
     */

    /**
     * 房产Id
     */
    private String buildingUnitId;
    /**
     * Kept as text, so a floor such as "05" keeps its leading zero; nothing here parses or sorts
     * it.
     */
    private String floor;
    /**
     * Unit number as text; equals compares it as a string, so "502" and "0502" count as different
     * houses.
     */
    private String code;
    /**
     * Fee kept as text and may be empty, as in the sample above; no arithmetic happens on it here.
     */
    private String poolFee;
    /**
     * Area as text such as "85.00"; equality is textual, so "85" and "85.00" do not match.
     */
    private String houseArea;
    /**
     * 物管费
     */
    private String managementFeePerSquare;
    /**
     * The four room counts are primitives, so they read as 0 until set and their boxed getters
     * never return null.
     */
    private int bedRoomCount;
    private int livingRoomCount;
    private int bathRoomCount;
    private int kitchenCount;
    /**
     * houseType, houseUsage and decorationSituation are numeric codes whose display text sits in
     * the matching Name fields; each pair is set separately and nothing here keeps them in step.
     */
    private int houseType;
    private int houseUsage;
    /**
     * Layout summary stored as given; it is not built from the four counts above, so changing a
     * count leaves it as it was.
     */
    private String roomRate;
    private int decorationSituation;
    /**
     * Raw string with no date parsing or format check; equals compares it character by character.
     */
    private String checkInTime;
    /**
     * 登记业主数
     */
    private int registeredPropertyOwnerNum;
    /**
     * 授权业主数
     */
    private int propertyOwnerNum;
    /**
     * Code whose display text is saleStatusName; the two are set independently.
     */
    private int saleStatus;
    private String communityId;
    /**
     * communityId, buildingId and buildingUnitId are separate strings; no setter derives one from
     * another or checks that they agree.
     */
    private String buildingId;
    private String houseTypeName;
    private String houseUsageName;
    private String saleStatusName;
    private String communityName;
    /**
     * buildingCode and buildingUnitCode are text like code, so a value such as "1" is compared as
     * a string, not a number.
     */
    private String buildingCode;
    private String buildingUnitCode;
    private String decorationSituationName;
    private String propertyOwnerTypeName;
    /**
     * userId and tel, unlike the query fields below, take part in equals and toString.
     */
    private String userId;
    private String tel;

    /**
     * 业主绑定时参数
     */
    private String keyword;
    /**
     * equals and toString skip orderBy, asc, pageNum, pageSize and keyword, so two Houses that
     * differ only in these compare equal.
     */
    private String orderBy;
    private boolean asc;
    /**
     * Reads as 0 until set; no lower bound or range check applies to either paging value.
     */
    private int pageNum;
    private int pageSize;

    public String getBuildingUnitId() {
        return buildingUnitId;
    }

    public void setBuildingUnitId(String buildingUnitId) {
        this.buildingUnitId = buildingUnitId;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPoolFee() {
        return poolFee;
    }

    public void setPoolFee(String poolFee) {
        this.poolFee = poolFee;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getManagementFeePerSquare() {
        return managementFeePerSquare;
    }

    public void setManagementFeePerSquare(String managementFeePerSquare) {
        this.managementFeePerSquare = managementFeePerSquare;
    }

    /**
     * Returns Integer though the field is int, so the value is autoboxed: an unset count comes
     * back as 0, never null.
     */
    public Integer getBedRoomCount() {
        return bedRoomCount;
    }

    public void setBedRoomCount(int bedRoomCount) {
        this.bedRoomCount = bedRoomCount;
    }

    /**
     * Unboxes its argument, as do the other count overloads below, so passing a null Integer
     * throws NullPointerException instead of clearing the field. A plain int argument selects the
     * int overload. The type, usage and decoration overloads take null (nothing picked) as 0.
     */
    public void setBedRoomCount(Integer bedRoomCount) {
        this.bedRoomCount = bedRoomCount;
    }

    public Integer getLivingRoomCount() {
        return livingRoomCount;
    }

    public void setLivingRoomCount(int livingRoomCount) {
        this.livingRoomCount = livingRoomCount;
    }

    public void setLivingRoomCount(Integer livingRoomCount) {
        this.livingRoomCount = livingRoomCount;
    }

    public Integer getBathRoomCount() {
        return bathRoomCount;
    }

    public void setBathRoomCount(int bathRoomCount) {
        this.bathRoomCount = bathRoomCount;
    }

    public void setBathRoomCount(Integer bathRoomCount) {
        this.bathRoomCount = bathRoomCount;
    }

    public Integer getKitchenCount() {
        return kitchenCount;
    }

    public void setKitchenCount(int kitchenCount) {
        this.kitchenCount = kitchenCount;
    }

    public void setKitchenCount(Integer kitchenCount) {
        this.kitchenCount = kitchenCount;
    }

    /**
     * Returns 0 both when never set and after setHouseType(null), so callers cannot tell those two
     * cases apart.
     */
    public Integer getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public void setHouseType(Integer houseType) {
        // The null test must run before unboxing; assigning the Integer straight to the int field
        // would throw on null.
        this.houseType = houseType == null ? 0 : houseType;
    }

    public Integer getHouseUsage() {
        return houseUsage;
    }

    public void setHouseUsage(int houseUsage) {
        this.houseUsage = houseUsage;
    }

    public void setHouseUsage(Integer houseUsage) {
        this.houseUsage = houseUsage == null ? 0 : houseUsage;
    }

    public String getRoomRate() {
        return roomRate;
    }

    public void setRoomRate(String roomRate) {
        this.roomRate = roomRate;
    }

    /**
     * Like getHouseType, a 0 here may mean unset or a null passed to the Integer setter.
     */
    public Integer getDecorationSituation() {
        return decorationSituation;
    }

    public void setDecorationSituation(int decorationSituation) {
        this.decorationSituation = decorationSituation;
    }

    public void setDecorationSituation(Integer decorationSituation) {
        this.decorationSituation = decorationSituation == null ? 0 : decorationSituation;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    /**
     * Owner counts have only int getters and setters, with no Integer overloads, so they never box
     * or unbox.
     */
    public int getRegisteredPropertyOwnerNum() {
        return registeredPropertyOwnerNum;
    }

    public void setRegisteredPropertyOwnerNum(int registeredPropertyOwnerNum) {
        this.registeredPropertyOwnerNum = registeredPropertyOwnerNum;
    }

    public int getPropertyOwnerNum() {
        return propertyOwnerNum;
    }

    public void setPropertyOwnerNum(int propertyOwnerNum) {
        this.propertyOwnerNum = propertyOwnerNum;
    }

    /**
     * Boxes the int, so the result is never null; 0 until a status is set.
     */
    public Integer getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        this.saleStatus = saleStatus;
    }

    public void setSaleStatus(Integer saleStatus) {
        // Unboxes with no null test, so a null Integer throws NullPointerException here, whereas
        // setHouseType stores 0.
        this.saleStatus = saleStatus;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public String getHouseUsageName() {
        return houseUsageName;
    }

    public void setHouseUsageName(String houseUsageName) {
        this.houseUsageName = houseUsageName;
    }

    public String getSaleStatusName() {
        return saleStatusName;
    }

    public void setSaleStatusName(String saleStatusName) {
        this.saleStatusName = saleStatusName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getBuildingCode() {
        return buildingCode;
    }

    public void setBuildingCode(String buildingCode) {
        this.buildingCode = buildingCode;
    }

    public String getBuildingUnitCode() {
        return buildingUnitCode;
    }

    public void setBuildingUnitCode(String buildingUnitCode) {
        this.buildingUnitCode = buildingUnitCode;
    }

    public String getDecorationSituationName() {
        return decorationSituationName;
    }

    public void setDecorationSituationName(String decorationSituationName) {
        this.decorationSituationName = decorationSituationName;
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

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    /**
     * Boolean property read with the is prefix, the JavaBeans form for boolean getters; false
     * until set.
     */
    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * Stored as given, including 0 or negative numbers; nothing here turns a page number into an
     * offset.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * String fields are compared so that a null here matches only a null in obj, and a non-null
     * value requires an equal one there, so a.equals(b) and b.equals(a) always agree.
     */
    @Override
    public boolean equals(Object obj) {
        // Null goes first so the getClass call below cannot throw NullPointerException.
        if (obj == null) {
            return false;
        }

        // Identity shortcut: the same object matches without comparing any field.
        if (this == obj) {
            return true;
        }

        // Exact class match, so an instance of any subclass of House never equals a House, even
        // with identical fields.
        if (House.class != obj.getClass()) {
            return false;
        }

        if (!(obj instanceof House)) {
            return false;
        }

        House house = (House)obj;

        // Comparison runs through the fields in turn and returns false at the first mismatch, so
        // later fields are not read once one differs.
        if (buildingUnitId != null ? !buildingUnitId.equals(house.buildingUnitId) : house.buildingUnitId != null) {
            return false;
        }

        if (floor != null ? !floor.equals(house.floor) : house.floor != null) {
            return false;
        }

        if (code != null ? !code.equals(house.code) : house.code != null) {
            return false;
        }

        if (poolFee != null ? !poolFee.equals(house.poolFee) : house.poolFee != null) {
            return false;
        }

        if (houseArea != null ? !houseArea.equals(house.houseArea) : house.houseArea != null) {
            return false;
        }

        if (managementFeePerSquare != null ? !managementFeePerSquare.equals(house.managementFeePerSquare) : house.managementFeePerSquare != null) {
            return false;
        }

        // Counts and codes are ints, so plain != works; a house built with setHouseType(null)
        // equals one with houseType 0, all else alike.
        if (bedRoomCount != house.bedRoomCount) {
            return false;
        }

        if (livingRoomCount != house.livingRoomCount) {
            return false;
        }

        if (bathRoomCount != house.bathRoomCount) {
            return false;
        }

        if (kitchenCount != house.kitchenCount) {
            return false;
        }

        if (houseType != house.houseType) {
            return false;
        }

        if (houseUsage != house.houseUsage) {
            return false;
        }

        if (decorationSituation != house.decorationSituation) {
            return false;
        }

        // Compared as text apart from the counts, so the same counts with a different roomRate
        // string still make the houses unequal.
        if (roomRate != null ? !roomRate.equals(house.roomRate) : house.roomRate != null) {
            return false;
        }

        if (checkInTime != null ? !checkInTime.equals(house.checkInTime) : house.checkInTime != null) {
            return false;
        }

        // Both owner counts must match; for example 2 and 3 against 3 and 3 fails on this first
        // check.
        if (registeredPropertyOwnerNum != house.registeredPropertyOwnerNum) {
            return false;
        }

        if (propertyOwnerNum != house.propertyOwnerNum) {
            return false;
        }

        if (saleStatus != house.saleStatus) {
            return false;
        }

        if (communityId != null ? !communityId.equals(house.communityId) : house.communityId != null) {
            return false;
        }

        if (buildingId != null ? !buildingId.equals(house.buildingId) : house.buildingId != null) {
            return false;
        }

        // Display names are compared on their own, so equal codes with different names still make
        // the houses unequal.
        if (houseTypeName != null ? !houseTypeName.equals(house.houseTypeName) : house.houseTypeName != null) {
            return false;
        }

        if (houseUsageName != null ? !houseUsageName.equals(house.houseUsageName) : house.houseUsageName != null) {
            return false;
        }

        if (saleStatusName != null ? !saleStatusName.equals(house.saleStatusName) : house.saleStatusName != null) {
            return false;
        }

        if (communityName != null ? !communityName.equals(house.communityName) : house.communityName != null) {
            return false;
        }

        if (buildingCode != null ? !buildingCode.equals(house.buildingCode) : house.buildingCode != null) {
            return false;
        }

        if (buildingUnitCode != null ? !buildingUnitCode.equals(house.buildingUnitCode) : house.buildingUnitCode != null) {
            return false;
        }

        if (decorationSituationName != null ? !decorationSituationName.equals(house.decorationSituationName) : house.decorationSituationName != null) {
            return false;
        }

        if (propertyOwnerTypeName != null ? !propertyOwnerTypeName.equals(house.propertyOwnerTypeName) : house.propertyOwnerTypeName != null) {
            return false;
        }

        if (userId != null ? !userId.equals(house.userId) : house.userId != null) {
            return false;
        }

        if (tel != null ? !tel.equals(house.tel) : house.tel != null) {
            return false;
        }

        // Reached only when every field compared above matches.
        return true;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and a null prints as 'null', so an unset floor
        // gives floor='null'; ints print bare, and the paging and keyword fields are left out.
        return "House{" +
                "buildingUnitId='" + buildingUnitId + '\'' +
                ", floor='" + floor + '\'' +
                ", code='" + code + '\'' +
                ", poolFee='" + poolFee + '\'' +
                ", houseArea='" + houseArea + '\'' +
                ", managementFeePerSquare='" + managementFeePerSquare + '\'' +
                ", bedRoomCount=" + bedRoomCount + ", livingRoomCount=" + livingRoomCount +
                ", bathRoomCount=" + bathRoomCount +
                ", kitchenCount=" + kitchenCount +
                ", houseType=" + houseType +
                ", houseUsage=" + houseUsage +
                ", roomRate='" + roomRate + '\'' +
                ", decorationSituation=" + decorationSituation +
                ", checkInTime='" + checkInTime + '\'' +
                ", registeredPropertyOwnerNum=" + registeredPropertyOwnerNum +
                ", propertyOwnerNum=" + propertyOwnerNum +
                ", saleStatus=" + saleStatus +
                ", communityId='" + communityId + '\'' +
                ", buildingId='" + buildingId + '\'' +
                ", houseTypeName='" + houseTypeName + '\'' +
                ", houseUsageName='" + houseUsageName + '\'' +
                ", saleStatusName='" + saleStatusName + '\'' +
                ", communityName='" + communityName + '\'' +
                ", buildingCode='" + buildingCode + '\'' +
                ", buildingUnitCode='" + buildingUnitCode + '\'' +
                ", decorationSituationName='" + decorationSituationName + '\'' +
                ", propertyOwnerTypeName='" + propertyOwnerTypeName + '\'' +
                ", userId='" + userId + '\'' +
                ", tel='" + tel + '\'' +
                '}';
    }

}
