/*
 * Holds a parking space offered for sharing as mutable state: its location and community, garage
 * and space numbers, the sharing user and contact, weekly availability, rent prices and statuses,
 * plus keyword, paging and sort values. Every field is private and is read or written only through
 * a plain getter and setter, with no checks and nothing computed. Availability is kept twice, as a
 * list of ParkingSharingWeekTime segments and as the strings parkingSharingWeek and
 * parkingSharingWeekTime, and the class never converts between them. useStatus and monthlyMoney
 * are wrapper types that can be null, while the other numeric fields start at 0.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;
import com.fennotor.intellectualpropertyan.bean.model.ParkingSharingWeekTime;

import java.util.List;

public class SharedParking extends BaseModel {
    private String address;
    /**
     * beginDate and endDate are independent longs; nothing checks that the begin is not after the
     * end, and both read 0 until set.
     */
    private long beginDate;
    /**
     * CarId and CarPark start with a capital letter, unlike the other fields. Their accessors
     * still name the properties carId and carPark, so code that reads fields by name sees a
     * different spelling from code that goes through the accessors.
     */
    private String CarId;
    /**
     * Held by reference and never copied, so the getter hands out the live list and may return
     * null if nothing was set.
     */
    private List<ParkingSharingWeekTime> parkingSharingTimeSegments;
    private int CarPark;

    private String communityId;
    private String communityName;
    private long endDate;
    private String garageBulids;
    private String garageId;
    private String garageName;
    private String keyword;
    /**
     * Coordinates are kept as strings and are neither parsed nor range-checked.
     */
    private String latitude;
    private String longitude;
    /**
     * A nullable Double, separate from the int monthlyRent and the double rentPriceRealMonthly;
     * nothing relates the three.
     */
    private Double monthlyMoney;
    private int monthlyRent;
    private String opinion;
    private String orderBy;
    private String orderId;
    /**
     * Paging values default to 0, and no minimum is enforced.
     */
    private int pageNum;
    private int pageSize;
    private String parkingId;
    private int parkingLotType;
    private String parkingNumber;
    private int parkingPositionType;
    /**
     * The status codes are bare ints, and statusStr further down is set apart from status with no
     * mapping between them.
     */
    private int parkingSaleStatus;
    private String parkingSharingPhone;
    private String parkingSharingUser;
    /**
     * String forms of the availability, independent of parkingSharingTimeSegments.
     */
    private String parkingSharingWeek;
    private String parkingSharingWeekTime;
    private int parkingStructureType;
    private String plateId;
    private String plateNumber;
    private int releases;
    /**
     * The three rent prices are independent doubles; nothing compares rentPriceRealTime with
     * rentPriceRealTimeTop.
     */
    private double rentPriceRealMonthly;
    private double rentPriceRealTime;
    private double rentPriceRealTimeTop;
    private int status;
    private String statusStr;
    private Integer useStatus; // 车位使用状态（共享车位列表的筛选）：1 使用中，0 空闲中
    private int timeRent;
    private String userId;
    private String userName;
    private String userPhone;
    /**
     * Defaults to false when never set.
     */
    private boolean asc;

    /**
     * The accessors are plain reads and writes, mostly in alphabetical order. getUseStatus and
     * setUseStatus sit among the setters, between setStatusStr and setTimeRent.
     */
    public String getAddress() {
        return address;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public String getCarId() {
        return CarId;
    }

    public int getCarPark() {
        return CarPark;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getGarageBulids() {
        return garageBulids;
    }

    public String getGarageId() {
        return garageId;
    }

    public String getGarageName() {
        return garageName;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Double getMonthlyMoney() {
        return monthlyMoney;
    }

    public int getMonthlyRent() {
        return monthlyRent;
    }

    public String getOpinion() {
        return opinion;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getParkingId() {
        return parkingId;
    }

    public int getParkingLotType() {
        return parkingLotType;
    }

    public String getParkingNumber() {
        return parkingNumber;
    }

    public int getParkingPositionType() {
        return parkingPositionType;
    }

    public int getParkingSaleStatus() {
        return parkingSaleStatus;
    }

    public String getParkingSharingPhone() {
        return parkingSharingPhone;
    }

    /**
     * Changes made to the returned list alter this object's state directly.
     */
    public List<ParkingSharingWeekTime> getParkingSharingTimeSegments() {
        return parkingSharingTimeSegments;
    }

    public String getParkingSharingUser() {
        return parkingSharingUser;
    }

    public String getParkingSharingWeek() {
        return parkingSharingWeek;
    }

    public String getParkingSharingWeekTime() {
        return parkingSharingWeekTime;
    }

    public int getParkingStructureType() {
        return parkingStructureType;
    }

    public String getPlateId() {
        return plateId;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public int getReleases() {
        return releases;
    }

    public double getRentPriceRealMonthly() {
        return rentPriceRealMonthly;
    }

    public double getRentPriceRealTime() {
        return rentPriceRealTime;
    }

    public double getRentPriceRealTimeTop() {
        return rentPriceRealTimeTop;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public int getTimeRent() {
        return timeRent;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    /**
     * The field is assigned without this because the parameter carId differs in case from the
     * field CarId, so it does not shadow it.
     */
    public void setCarId(String carId) {
        CarId = carId;
    }

    /**
     * Same case difference as setCarId: the parameter carPark and the field CarPark are distinct
     * names.
     */
    public void setCarPark(int carPark) {
        CarPark = carPark;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setGarageBulids(String garageBulids) {
        this.garageBulids = garageBulids;
    }

    public void setGarageId(String garageId) {
        this.garageId = garageId;
    }

    public void setGarageName(String garageName) {
        this.garageName = garageName;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * Accepts null, which clears the amount rather than setting it to 0.
     */
    public void setMonthlyMoney(Double monthlyMoney) {
        this.monthlyMoney = monthlyMoney;
    }

    public void setMonthlyRent(int monthlyRent) {
        this.monthlyRent = monthlyRent;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParkingId(String parkingId) {
        this.parkingId = parkingId;
    }

    public void setParkingLotType(int parkingLotType) {
        this.parkingLotType = parkingLotType;
    }

    public void setParkingNumber(String parkingNumber) {
        this.parkingNumber = parkingNumber;
    }

    public void setParkingPositionType(int parkingPositionType) {
        this.parkingPositionType = parkingPositionType;
    }

    public void setParkingSaleStatus(int parkingSaleStatus) {
        this.parkingSaleStatus = parkingSaleStatus;
    }

    public void setParkingSharingPhone(String parkingSharingPhone) {
        this.parkingSharingPhone = parkingSharingPhone;
    }

    /**
     * Stores the caller's list itself; the string forms parkingSharingWeek and
     * parkingSharingWeekTime are not updated.
     */
    public void setParkingSharingTimeSegments(List<ParkingSharingWeekTime> parkingSharingTimeSegments) {
        this.parkingSharingTimeSegments = parkingSharingTimeSegments;
    }

    public void setParkingSharingUser(String parkingSharingUser) {
        this.parkingSharingUser = parkingSharingUser;
    }

    public void setParkingSharingWeek(String parkingSharingWeek) {
        this.parkingSharingWeek = parkingSharingWeek;
    }

    /**
     * Setting the string leaves parkingSharingTimeSegments unchanged.
     */
    public void setParkingSharingWeekTime(String parkingSharingWeekTime) {
        this.parkingSharingWeekTime = parkingSharingWeekTime;
    }

    public void setParkingStructureType(int parkingStructureType) {
        this.parkingStructureType = parkingStructureType;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setReleases(int releases) {
        this.releases = releases;
    }

    public void setRentPriceRealMonthly(double rentPriceRealMonthly) {
        this.rentPriceRealMonthly = rentPriceRealMonthly;
    }

    public void setRentPriceRealTime(double rentPriceRealTime) {
        this.rentPriceRealTime = rentPriceRealTime;
    }

    public void setRentPriceRealTimeTop(double rentPriceRealTimeTop) {
        this.rentPriceRealTimeTop = rentPriceRealTimeTop;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    /**
     * Returns null until set, and unboxing that null into an int throws NullPointerException.
     */
    public Integer getUseStatus() {
        return useStatus;
    }

    /**
     * Passing null is allowed and resets the value to unset.
     */
    public void setUseStatus(Integer useStatus) {
        this.useStatus = useStatus;
    }

    public void setTimeRent(int timeRent) {
        this.timeRent = timeRent;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Stored as given, with no format check on the phone number.
     */
    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}
