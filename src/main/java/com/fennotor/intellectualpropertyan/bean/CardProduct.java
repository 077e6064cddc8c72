/*
 * Holds one discount card product as a mutable bean built on BaseModel. It records the card's name
 * and type, the parking lot it applies to, and how it discounts through a use count, a face value
 * and a duration. It also carries the sale price, a sales figure, and a validity window and term.
 * Every field is private with a plain getter and setter that store or return the value as given,
 * with no checks or derived values. Numeric codes sit beside matching display-name strings, and
 * this class never keeps each pair in step.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

/**
 * 优惠卡
 */
public class CardProduct extends BaseModel {

    /**
     * Numeric type code; cardTypeName holds its display text separately, and setting one never
     * updates the other.
     */
    private int cardType;                   //卡类型
    private String cardTypeName;            //卡类型中文名
    private int count;                      //可抵扣次数
    /**
     * Face value held as a double; nothing here ties it to price, so a card may sell for more or
     * less than it covers.
     */
    private double denomination;			// 面额
    /**
     * Length of the discount, whose unit is the separate int code in discountTimeUnit, so the two
     * must be read together; a value of 2 means nothing without its unit.
     */
    private int discountTime;				// 时长
    private int discountTimeUnit;           // 时长单位
    /**
     * Holds a long that is never compared with startTime here, so an end before the start is
     * stored as is; the time base is whatever the caller supplies.
     */
    private long endTime;					//结束时间
    private String name;			//卡名称
    private String parkingLotId;			//车场ID
    private String parkingLotName;			//车场名称
    private int parkingLotType;				//车场类型
    private String parkingLotTypeName;		//车场类型名称
    private double price;					//价格
    private int salesVolume;				//销量
    private long startTime;					//开始时间
    private int timeUnit;   				// 有效期单位
    private String timeUnitName;			//有效期单位名称
    /**
     * Held as text rather than a boolean, so callers compare string values; useWithOtherModeName
     * carries its separate display text.
     */
    private String useWithOtherMode;		//是否可以与其它优惠方式同时使用
    private String useWithOtherModeName;	//是否可以与其它优惠方式同时使用名称
    /**
     * Length of validity, read with timeUnit for its unit and validityType for which kind of
     * validity applies.
     */
    private int validTerm; 			//有效期时长
    private int validityType;				//有效期时间类型
    private String validityTypeName;		//有效期时间类型名称
    /**
     * Defaults to false until setCanDeal is called, since the field has no initializer.
     */
    private boolean canDeal;                //能否变卖

    public int getCardType() {
        return cardType;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public int getCount() {
        return count;
    }

    public double getDenomination() {
        return denomination;
    }

    public int getDiscountTime() {
        return discountTime;
    }

    public int getDiscountTimeUnit() {
        return discountTimeUnit;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getName() {
        return name;
    }

    public String getParkingLotId() {
        return parkingLotId;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public int getParkingLotType() {
        return parkingLotType;
    }

    public String getParkingLotTypeName() {
        return parkingLotTypeName;
    }

    public double getPrice() {
        return price;
    }

    public int getSalesVolume() {
        return salesVolume;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public String getTimeUnitName() {
        return timeUnitName;
    }

    public String getUseWithOtherMode() {
        return useWithOtherMode;
    }

    public String getUseWithOtherModeName() {
        return useWithOtherModeName;
    }

    public int getValidTerm() {
        return validTerm;
    }

    public int getValidityType() {
        return validityType;
    }

    public String getValidityTypeName() {
        return validityTypeName;
    }

    /**
     * This boolean getter uses the is prefix, so bean tools see the property as canDeal.
     */
    public boolean isCanDeal() {
        return canDeal;
    }

    public void setCanDeal(boolean canDeal) {
        this.canDeal = canDeal;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDenomination(double denomination) {
        this.denomination = denomination;
    }

    public void setDiscountTime(int discountTime) {
        this.discountTime = discountTime;
    }

    public void setDiscountTimeUnit(int discountTimeUnit) {
        this.discountTimeUnit = discountTimeUnit;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParkingLotId(String parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public void setParkingLotName(String parkingLotName) {
        this.parkingLotName = parkingLotName;
    }

    public void setParkingLotType(int parkingLotType) {
        this.parkingLotType = parkingLotType;
    }

    public void setParkingLotTypeName(String parkingLotTypeName) {
        this.parkingLotTypeName = parkingLotTypeName;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSalesVolume(int salesVolume) {
        this.salesVolume = salesVolume;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setTimeUnitName(String timeUnitName) {
        this.timeUnitName = timeUnitName;
    }

    public void setUseWithOtherMode(String useWithOtherMode) {
        this.useWithOtherMode = useWithOtherMode;
    }

    public void setUseWithOtherModeName(String useWithOtherModeName) {
        this.useWithOtherModeName = useWithOtherModeName;
    }

    public void setValidTerm(int validTerm) {
        this.validTerm = validTerm;
    }

    public void setValidityType(int validityType) {
        this.validityType = validityType;
    }

    public void setValidityTypeName(String validityTypeName) {
        this.validityTypeName = validityTypeName;
    }
}
