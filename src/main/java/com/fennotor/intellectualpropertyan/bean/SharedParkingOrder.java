/*
 * Holds one shared-parking order record together with the keyword, status, paging and sort
 * criteria used to list such orders. It is a mutable bean that extends BaseModel and has an empty
 * constructor and a getter and setter for each field. None of its methods compute anything:
 * setters store their argument as given and getters return the stored value. Status codes, time
 * units and the relations between the prices are therefore kept by the code that fills the bean.
 * Primitive fields start at 0 or false, and Double fields start at null until they are set.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

public class SharedParkingOrder extends BaseModel {

    private String userId; // 用户id
    private String parkingSharingId; // 基本信息表id

    /**
     * One free-text string covers all the searchable columns listed; this bean does no splitting
     * or trimming, so matching across those columns is up to the query that reads it.
     */
    private String keyword; // 关键字搜索（业主姓名，车牌号，联系电话，小区名）
    /**
     * Because an int defaults to 0, a bean whose status was never set reads as the first listed
     * code, so this field cannot express "no status filter".
     */
    private int orderStatus; //未完成订单0 进行中订单1 历史订单2
    /**
     * carUserNotFinish has no codes defined here; it is stored as given and defaults to 0.
     */
    private int carUserNotFinish;//，车主未完成订单
    /**
     * An unset value reads 0, which by the listed codes means the car is in the lot, so callers
     * must set this explicitly for a car that is outside.
     */
    private int parkingCarWhere; //用户位置，是否在停车场，0是，1不是
    /**
     * The initializer sets 0 before the empty constructor runs, which is the same as the int
     * default, so an order that never had its type set reports the hourly code.
     */
    private int orderRentType = 0; //时租订单0 包月租金订单1 包年租金1
    /**
     * parkUserId is held apart from userId; setting one leaves the other untouched, and nothing
     * here checks that they match.
     */
    private String parkUserId;//停车用户ID
    private String communityId; //小区
    /**
     * payAll and the other Double amounts start null, so a caller that unboxes one into a double
     * before it is set gets a NullPointerException.
     */
    private Double payAll;//支付合计
    private String plateNumber; //车牌号
    /**
     * The default 0 is the "unprocessed" code; the setter accepts any int without a range check,
     * so a value outside 0 to 4 is stored as given.
     */
    private int defrayalStatus;//支付状态0未处理 1全部退款 2没支付 3已支付进行中 4已经支付完成
    private String communityName;// 小区名称
    private String orderNumber; //订单编号
    /**
     * Both paging fields stay 0 unless set, and nothing here enforces a page number or size of at
     * least 1.
     */
    private int pageNum; // 页码
    private int pageSize; // 页大小

    /**
     * orderBy is kept as a raw string and asc defaults to false; no check here limits which names
     * may be used for sorting.
     */
    private String orderBy;
    private boolean asc;
    /**
     * timestamp, begainTime, endTime, intTime, outTime and overDate are longs whose unit is not
     * stated, while reserveTime is documented in minutes. The bean converts nothing, so keep the
     * units consistent with whatever sets them.
     */
    private long timestamp;
    /**
     * An unset value is 0, which by the listed codes means today.
     */
    private int today;//0今天；1是后天；2不是以上
    private long begainTime;
    private long endTime;
    /**
     * Each *Real amount sits beside a similarly named amount (for example rentPrice and
     * rentPriceReal, or rentAllPrice and rentAllPriceReal); the two are stored independently and
     * neither is ever derived from the other.
     */
    private Double rentAfterPriceReal;
    /**
     * rentAfterTime is a String rather than a number, so any arithmetic on it needs parsing first.
     */
    private String rentAfterTime;
    private Double rentOrderPriceReal;
    /**
     * The rate is stored as given; this class does not fix whether it is a fraction or a
     * whole-number percentage.
     */
    private Double increaseRate;//免费时长超出时间提成百分比
    private Double rentTop;//免费时长
    private Double rentAfterPrice;
    private Double rentAllPrice;
    /**
     * rentCount is described as a fee but is held as a String, unlike the Double price fields.
     */
    private String rentCount;//时租服务费
    private Double rentPrice;//时租逐年有优惠
    private Double rentOrderPrice;
    private long intTime;//进场时间
    private long outTime;//出场时间
    private long reserveTime;//预约时间（单位分钟）
    /**
     * orderStatusName is not updated by setOrderStatus, so the name and the code can disagree
     * unless the caller sets both.
     */
    private String orderStatusName;
    /**
     * parkingSharingInfo is one opaque string; no structure is parsed from it here.
     */
    private String parkingSharingInfo;
    private Double rentBefore;//车券提前支付半小时费用
    private Double rentAllPriceReal;
    private Double rentTopReal;
    private Double rentPriceReal;
    private long overDate;//到期时间
    /**
     * divideSum and the three ratios are independent fields, and nothing checks that the ratios
     * add up or that the sum agrees with them.
     */
    private Double divideSum;//分成合计
    private Double divideRate;//物业分成比例
    private Double dividePlatform;//平台分成比例
    private Double divideYard;//地推分成比例




    /**
     * Leaves every field at its default, with orderRentType at 0 through its initializer, so the
     * bean can be created first and filled through setters afterwards.
     */
    public SharedParkingOrder(){

    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getParkingSharingId() {
        return parkingSharingId;
    }

    public void setParkingSharingId(String parkingSharingId) {
        this.parkingSharingId = parkingSharingId;
    }
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }


    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }



    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }


    public boolean isAsc() {
        return asc;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * No validation: any int is accepted, and orderStatusName is left unchanged.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getRentCount() {
        return rentCount;
    }

    public void setRentCount(String rentCount) {
        this.rentCount = rentCount;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public long getBegainTime() {
        return begainTime;
    }

    public void setBegainTime(long begainTime) {
        this.begainTime = begainTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public Double getPayAll() {
        return payAll;
    }

    public void setPayAll(Double payAll) {
        this.payAll = payAll;
    }

    public Double getRentOrderPrice() {
        return rentOrderPrice;
    }

    public void setRentOrderPrice(Double rentOrderPrice) {
        this.rentOrderPrice = rentOrderPrice;
    }

    public Double getIncreaseRate() {
        return increaseRate;
    }

    public void setIncreaseRate(Double increaseRate) {
        this.increaseRate = increaseRate;
    }

    public long getIntTime() {
        return intTime;
    }

    public void setIntTime(long intTime) {
        this.intTime = intTime;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public long getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(long reserveTime) {
        this.reserveTime = reserveTime;
    }

    public Double getRentAfterPriceReal() {
        return rentAfterPriceReal;
    }

    public void setRentAfterPriceReal(Double rentAfterPriceReal) {
        this.rentAfterPriceReal = rentAfterPriceReal;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public String getParkingSharingInfo() {
        return parkingSharingInfo;
    }

    public void setParkingSharingInfo(String parkingSharingInfo) {
        this.parkingSharingInfo = parkingSharingInfo;
    }

    public String getParkUserId() {
        return parkUserId;
    }

    public void setParkUserId(String parkUserId) {
        this.parkUserId = parkUserId;
    }

    /**
     * Returns 0 unless a setter changed it, because of the field initializer.
     */
    public int getOrderRentType() {
        return orderRentType;
    }

    public void setOrderRentType(int orderRentType) {
        this.orderRentType = orderRentType;
    }

    public Double getRentBefore() {
        return rentBefore;
    }

    public void setRentBefore(Double rentBefore) {
        this.rentBefore = rentBefore;
    }

    public Double getRentOrderPriceReal() {
        return rentOrderPriceReal;
    }

    public void setRentOrderPriceReal(Double rentOrderPriceReal) {
        this.rentOrderPriceReal = rentOrderPriceReal;
    }

    public String getRentAfterTime() {
        return rentAfterTime;
    }

    public void setRentAfterTime(String rentAfterTime) {
        this.rentAfterTime = rentAfterTime;
    }

    public Double getRentTop() {
        return rentTop;
    }

    public void setRentTop(Double rentTop) {
        this.rentTop = rentTop;
    }

    public Double getRentAfterPrice() {
        return rentAfterPrice;
    }

    public void setRentAfterPrice(Double rentAfterPrice) {
        this.rentAfterPrice = rentAfterPrice;
    }

    public Double getRentAllPrice() {
        return rentAllPrice;
    }

    public void setRentAllPrice(Double rentAllPrice) {
        this.rentAllPrice = rentAllPrice;
    }

    public Double getRentAllPriceReal() {
        return rentAllPriceReal;
    }

    public void setRentAllPriceReal(Double rentAllPriceReal) {
        this.rentAllPriceReal = rentAllPriceReal;
    }

    public Double getRentTopReal() {
        return rentTopReal;
    }

    public void setRentTopReal(Double rentTopReal) {
        this.rentTopReal = rentTopReal;
    }

    public Double getRentPrice() {
        return rentPrice;
    }

    public void setRentPrice(Double rentPrice) {
        this.rentPrice = rentPrice;
    }

    public Double getRentPriceReal() {
        return rentPriceReal;
    }

    public void setRentPriceReal(Double rentPriceReal) {
        this.rentPriceReal = rentPriceReal;
    }

    public long getOverDate() {
        return overDate;
    }

    public void setOverDate(long overDate) {
        this.overDate = overDate;
    }

    public int getCarUserNotFinish() {
        return carUserNotFinish;
    }

    public void setCarUserNotFinish(int carUserNotFinish) {
        this.carUserNotFinish = carUserNotFinish;
    }

    public Double getDivideSum() {
        return divideSum;
    }

    public void setDivideSum(Double divideSum) {
        this.divideSum = divideSum;
    }

    public Double getDivideRate() {
        return divideRate;
    }

    public void setDivideRate(Double divideRate) {
        this.divideRate = divideRate;
    }

    public Double getDividePlatform() {
        return dividePlatform;
    }

    public void setDividePlatform(Double dividePlatform) {
        this.dividePlatform = dividePlatform;
    }

    public Double getDivideYard() {
        return divideYard;
    }

    public void setDivideYard(Double divideYard) {
        this.divideYard = divideYard;
    }

    public int getParkingCarWhere() {
        return parkingCarWhere;
    }

    public void setParkingCarWhere(int parkingCarWhere) {
        this.parkingCarWhere = parkingCarWhere;
    }

    public int getDefrayalStatus() {
        return defrayalStatus;
    }

    public void setDefrayalStatus(int defrayalStatus) {
        this.defrayalStatus = defrayalStatus;
    }
}
