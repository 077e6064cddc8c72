/*
 * Ties a vehicle's plate number to a house and a user by their ids, with ownerName kept as plain
 * text. Each field has only a getter and a setter, and the id and timestamps come from BaseModel.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * 房屋名下的车辆。
 */
public class Vehicle extends BaseModel {

    private String houseId;
    private String userId;
    /**
     * Stored as given, with no check on format or case.
     */
    private String plateNumber;
    private String ownerName;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
