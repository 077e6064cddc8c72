/*
 * Links a house in a community to one parking space, holding the space as a nested Parking object
 * rather than by id.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * 房屋名下的车位。
 */
public class CarPort extends BaseModel {

    private String houseId;
    private String communityId;
    private Parking parking;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public Parking getParking() {
        return parking;
    }

    /**
     * Stores the reference as passed with no copy, so later changes to that Parking are seen
     * through getParking.
     */
    public void setParking(Parking parking) {
        this.parking = parking;
    }
}
