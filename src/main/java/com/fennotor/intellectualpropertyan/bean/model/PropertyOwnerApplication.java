/*
 * Serializable bean holding the fields of one owner application: the applicant's name and phone,
 * the owner type name, and the community, building, unit and house as text codes. It holds names
 * and codes only, not ids. It does not extend BaseModel and has no logic beyond its getters and
 * setters.
 */
package com.fennotor.intellectualpropertyan.bean.model;

import java.io.Serializable;

/**
 * 业主认证申请的内容。
 */
public class PropertyOwnerApplication implements Serializable {

    private String userName;
    private String telephone;
    /**
     * Only the display name of the type is kept, with no numeric code beside it.
     */
    private String propertyOwnerTypeName;
    private String communityName;
    /**
     * buildingCode, buildingUnitCode and houseCode are separate strings. Nothing here checks that
     * the unit belongs to the building or that the house belongs to the unit.
     */
    private String buildingCode;
    private String buildingUnitCode;
    private String houseCode;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getPropertyOwnerTypeName() {
        return propertyOwnerTypeName;
    }

    public void setPropertyOwnerTypeName(String propertyOwnerTypeName) {
        this.propertyOwnerTypeName = propertyOwnerTypeName;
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

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }
}
