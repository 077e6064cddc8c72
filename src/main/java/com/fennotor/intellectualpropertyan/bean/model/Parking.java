/*
 * Holds one parking lot record as a plain bean on top of BaseModel: names and code, coordinates,
 * lot and garage ids, area id, and a set of numeric status and type codes, each paired with a
 * string field of the same stem plus Name. Every member is a private field with a matching getter
 * and setter that stores or returns the value as given, with no checks, defaults or derived
 * values. All fields are boxed types, so each one is null until its setter runs.
 */
package com.fennotor.intellectualpropertyan.bean.model;

public class Parking extends BaseModel {

    /**
     * The five Name strings and their numeric counterparts (saleStatus, useStatus, structureType,
     * auditStatus, parkingLotType) are separate fields. Setting one never updates the other, so
     * whoever fills the bean must set both.
     */
    private String parkingLotName;
    private String saleStatusName;
    private String useStatusName;
    private String structureTypeName;
    private String auditStatusName;
    private String parkingLotTypeName;
    private String code;
    /**
     * Coordinates are stored as given, with no range check, and stay null until set. The
     * coordinateConfirmed flag is a separate field that no setter ties to them.
     */
    private Double latitude;
    private Double longitude;
    private Integer parkingLotType;
    /**
     * Lot and garage ids are boxed Long, so a null id stays distinct from 0.
     */
    private Long parkingLotId;
    private Long parkingGarageId;
    private String parkingGarageName;

    public String getParkingLotTypeName() {
        return parkingLotTypeName;
    }

    public void setParkingLotTypeName(String parkingLotTypeName) {
        this.parkingLotTypeName = parkingLotTypeName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getParkingLotType() {
        return parkingLotType;
    }

    public void setParkingLotType(Integer parkingLotType) {
        this.parkingLotType = parkingLotType;
    }

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public Long getParkingGarageId() {
        return parkingGarageId;
    }

    public void setParkingGarageId(Long parkingGarageId) {
        this.parkingGarageId = parkingGarageId;
    }

    /**
     * Fields from here on are declared between the accessors. Where a field is declared does not
     * change how it behaves.
     */
    private Integer useStatus;

    public Integer getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
    }

    private Integer structureType;

    public Integer getStructureType() {
        return structureType;
    }

    public void setStructureType(Integer structureType) {
        this.structureType = structureType;
    }

    private Integer saleStatus;
    /**
     * A boxed Boolean with three states: null, true and false. Its getter is named
     * getCoordinateConfirmed rather than isCoordinateConfirmed.
     */
    private Boolean coordinateConfirmed;

    public Integer getSaleStatus() {
        return saleStatus;
    }

    public void setSaleStatus(Integer saleStatus) {
        this.saleStatus = saleStatus;
    }

    public Boolean getCoordinateConfirmed() {
        return coordinateConfirmed;
    }

    public void setCoordinateConfirmed(Boolean coordinateConfirmed) {
        this.coordinateConfirmed = coordinateConfirmed;
    }

    /**
     * auditComment is free text kept beside auditStatus, and neither setter looks at the other.
     */
    private Integer auditStatus;
    private String auditComment;
    private Long areaId;

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditComment() {
        return auditComment;
    }

    public void setAuditComment(String auditComment) {
        this.auditComment = auditComment;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public void setParkingLotName(String parkingLotName) {
        this.parkingLotName = parkingLotName;
    }

    public String getSaleStatusName() {
        return saleStatusName;
    }

    public void setSaleStatusName(String saleStatusName) {
        this.saleStatusName = saleStatusName;
    }

    public String getUseStatusName() {
        return useStatusName;
    }

    public void setUseStatusName(String useStatusName) {
        this.useStatusName = useStatusName;
    }

    public String getStructureTypeName() {
        return structureTypeName;
    }

    public void setStructureTypeName(String structureTypeName) {
        this.structureTypeName = structureTypeName;
    }

    public String getAuditStatusName() {
        return auditStatusName;
    }

    public void setAuditStatusName(String auditStatusName) {
        this.auditStatusName = auditStatusName;
    }

    public String getParkingGarageName() {
        return parkingGarageName;
    }

    public void setParkingGarageName(String parkingGarageName) {
        this.parkingGarageName = parkingGarageName;
    }
}
