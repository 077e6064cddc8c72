/*
 * Describes one lane as a mutable bean built on BaseModel. It records the lane's community and
 * garage, lane type, barrier control mode, free-exit window, location, payment wait limit, push
 * setting and a WeChat QR ticket. Every field has a plain getter and setter that store the value
 * unchanged, with no parsing or validation. Numeric codes come with separate display-name strings
 * and ids come with names, and this class keeps none of these pairs consistent.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * 车道
 */
public class Entrance extends BaseModel {
    /**
     * Control mode as an int code; accessControlModeName is its text, set independently.
     */
    private int accessControlMode;      // 道闸控制模式
    private String accessControlModeName;      // 道闸控制模式名称
    private String communityId;         // 小区ID
    private String communityName;       // 小区名称
    private int entranceType;           // 车道类型
    private String entranceTypeName;           // 车道类型名称
    /**
     * Defaults to false; the free-exit times are stored separately, and this class does not tie
     * them to the flag.
     */
    private boolean freeExitEnable;     // 是否免费离场
    /**
     * Both free-exit times are kept as strings and never parsed here, so their format and any
     * end-before-start case are the caller's to handle.
     */
    private String freeExitEndTime;     // 免费离场结束时间
    private String freeExitStartTime;   // 免费离场开始时间
    /**
     * Coordinates are strings, not numbers, so callers must parse them before any distance or map
     * calculation; a null or empty value is stored as is.
     */
    private String latitude;            // 纬度
    private String longitude;           // 经度
    /**
     * An int with no unit stated in this class; defaults to 0 when unset.
     */
    private int maxPayWaitingTime;      // 最大缴费等待时间
    private String name;            // 车道名称
    private String parkingGarageId;     // 车场ID
    private String parkingGarageName;   // 车场名称
    private boolean pushSwitch;         // 是否启用推送
    /**
     * Ticket string stored and returned unchanged; null until set.
     */
    private String wechatQrTicket;      // 微信二维码ticket

    public int getAccessControlMode() {
        return accessControlMode;
    }

    public String getAccessControlModeName() {
        return accessControlModeName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public int getEntranceType() {
        return entranceType;
    }

    public String getEntranceTypeName() {
        return entranceTypeName;
    }

    public String getFreeExitEndTime() {
        return freeExitEndTime;
    }

    public String getFreeExitStartTime() {
        return freeExitStartTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getMaxPayWaitingTime() {
        return maxPayWaitingTime;
    }

    public String getName() {
        return name;
    }

    public String getParkingGarageId() {
        return parkingGarageId;
    }

    public String getParkingGarageName() {
        return parkingGarageName;
    }

    public String getWechatQrTicket() {
        return wechatQrTicket;
    }

    public boolean isFreeExitEnable() {
        return freeExitEnable;
    }

    /**
     * This bean getter uses the is prefix, so the property name stays pushSwitch.
     */
    public boolean isPushSwitch() {
        return pushSwitch;
    }

    public void setAccessControlMode(int accessControlMode) {
        this.accessControlMode = accessControlMode;
    }

    public void setAccessControlModeName(String accessControlModeName) {
        this.accessControlModeName = accessControlModeName;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }

    public void setEntranceTypeName(String entranceTypeName) {
        this.entranceTypeName = entranceTypeName;
    }

    public void setFreeExitEnable(boolean freeExitEnable) {
        this.freeExitEnable = freeExitEnable;
    }

    public void setFreeExitEndTime(String freeExitEndTime) {
        this.freeExitEndTime = freeExitEndTime;
    }

    public void setFreeExitStartTime(String freeExitStartTime) {
        this.freeExitStartTime = freeExitStartTime;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMaxPayWaitingTime(int maxPayWaitingTime) {
        this.maxPayWaitingTime = maxPayWaitingTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParkingGarageId(String parkingGarageId) {
        this.parkingGarageId = parkingGarageId;
    }

    public void setParkingGarageName(String parkingGarageName) {
        this.parkingGarageName = parkingGarageName;
    }

    public void setPushSwitch(boolean pushSwitch) {
        this.pushSwitch = pushSwitch;
    }

    public void setWechatQrTicket(String wechatQrTicket) {
        this.wechatQrTicket = wechatQrTicket;
    }
}
