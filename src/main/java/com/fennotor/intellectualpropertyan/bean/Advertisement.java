/*
 * Holds one advertisement as three string fields with plain getters and setters, on top of
 * whatever BaseModel supplies.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * 广告（首页轮播图）。
 */
public class Advertisement extends BaseModel {

    /**
     * Placement id, owner id and image address are stored exactly as set; no setter here checks
     * for null or empty values.
     */
    private String advertisingPlaceId;
    private String ownerId;
    private String imgUrl;

    public String getAdvertisingPlaceId() {
        return advertisingPlaceId;
    }

    public void setAdvertisingPlaceId(String advertisingPlaceId) {
        this.advertisingPlaceId = advertisingPlaceId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
