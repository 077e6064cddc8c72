/*
 * Carries one community's parking revenue settings: its id and name, the commission on time beyond
 * the free period, and the property's rental fee ratio, in a mutable bean with plain accessors.
 */
package com.fennotor.intellectualpropertyan.bean.model;

/**
 * 获取车场配置
 */
public class ParkingProfitDistribution extends BaseModel {


    private String communityId;// 获取小区id
    private String communityName;// 小区名称
    /**
     * Both rates are primitive doubles, so an unset rate reads 0.0. Their scale, fraction or
     * whole-number percentage, is not fixed here, and nothing checks their range.
     */
    private double increaseRate;//免费时长提成
    private double propertyRatio;//物业出租手续费比例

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

    public double getIncreaseRate() {
        return increaseRate;
    }

    public void setIncreaseRate(double increaseRate) {
        this.increaseRate = increaseRate;
    }

    public double getPropertyRatio() {
        return propertyRatio;
    }

    public void setPropertyRatio(double propertyRatio) {
        this.propertyRatio = propertyRatio;
    }
}
