/*
 * Bundles a shared parking space with its profit distribution and three money amounts, so they can
 * be passed around as one object. The amounts are kept as strings, so nothing here parses, rounds
 * or adds them. Unlike the other models, it does not extend BaseModel.
 */
package com.fennotor.intellectualpropertyan.bean.model;

import com.fennotor.intellectualpropertyan.bean.SharedParking;

public class SharedParkingBo {
    private String monthly_money_real;//  月产金额
    private ParkingProfitDistribution parkingProfitDistribution;//  分利对象
    /**
     * The space is stored under the name parkingSharing. Its accessors are therefore
     * getParkingSharing and setParkingSharing, not names based on the SharedParking type.
     */
    private SharedParking parkingSharing;//  车位对象
    private String time_money_real;//  时间产金额
    private String time_top_real;//  时间顶金额

    public String getMonthly_money_real() {
        return monthly_money_real;
    }

    public ParkingProfitDistribution getParkingProfitDistribution() {
        return parkingProfitDistribution;
    }

    public SharedParking getParkingSharing() {
        return parkingSharing;
    }

    public String getTime_money_real() {
        return time_money_real;
    }

    public String getTime_top_real() {
        return time_top_real;
    }

    public void setMonthly_money_real(String monthly_money_real) {
        this.monthly_money_real = monthly_money_real;
    }

    public void setParkingProfitDistribution(ParkingProfitDistribution parkingProfitDistribution) {
        this.parkingProfitDistribution = parkingProfitDistribution;
    }

    public void setParkingSharing(SharedParking parkingSharing) {
        this.parkingSharing = parkingSharing;
    }

    public void setTime_money_real(String time_money_real) {
        this.time_money_real = time_money_real;
    }

    public void setTime_top_real(String time_top_real) {
        this.time_top_real = time_top_real;
    }
}
