/*
 * Holds one vehicle stay as mutable state: entry details, exit details, payment figures, status
 * and type codes with their display text, the garage and lot used, and keyword, sort, paging and
 * time-range values. Every field is private and is reached only through a plain getter and setter
 * pair, with no validation, conversion or computed value anywhere in the class. Fields that
 * describe the same thing are stored separately and never kept in step, so whoever fills the
 * object must set each one. Examples are a code and its name, a long time and its text form, or a
 * recorder object and its id and name. Primitive fields start at 0, 0.0 or false, so an unset
 * field reads the same as an explicit zero.
 */
package com.fennotor.intellectualpropertyan.bean;

import com.fennotor.intellectualpropertyan.bean.model.BaseModel;

public class ParkingRecord extends BaseModel {

    /**
     * Entry-side values: the text form of the entry time, the entrance, lane, photo and recorder.
     * enterTime below is a separate long, and nothing here converts between the two.
     */
    private String enterTimeInDay;
    private String enterEntranceId;
    private String enterEntranceName;
    private String enterParkingSystemLaneNo;
    private String enterPhotoUrl;
    /**
     * The recorder id and name are independent of the enterRecorder object two lines down, and
     * setting one never updates the others, so they can disagree or one can be null while the rest
     * are filled.
     */
    private String enterRecorderUserId;
    private String enterRecorderUserName;
    /**
     * Held by reference: the getter returns this same Employee and the setter keeps the caller's
     * instance, so a change made through either side shows up in both.
     */
    private Employee enterRecorder;
    /**
     * Starts at 0 when never set, and there is no separate flag, so a missing entry time cannot be
     * told apart from an explicit 0.
     */
    private long enterTime;
    private String parkingId;
    /**
     * Exit-side values mirror the entry side field for field, with the same lack of linkage
     * between the recorder object, its id and its name.
     */
    private String exitEntranceId;
    private String exitEntranceName;
    private String exitParkingSystemLaneNo;
    private String exitPhotoUrl;
    private String exitRecorderUserId;
    private String exitRecorderUserName;
    /**
     * Shared by reference in the same way as enterRecorder.
     */
    private Employee exitRecorder;
    /**
     * Nothing compares this with enterTime, so an exit earlier than the entry, or an exit left at
     * 0, is accepted as is.
     */
    private long exitTime;
    /**
     * The payment recorder has only an id and a name, with no Employee object as the entry and
     * exit sides have.
     */
    private String paymentRecorderUserId;
    private String paymentRecorderUserName;
    /**
     * payTime and payTimeInDay are set separately and nothing converts one into the other.
     */
    private long payTime;
    private String payTimeInDay;
    /**
     * The four amounts are independent doubles and nothing derives one from another. For example,
     * setting needPayment to 10.0 and discountAmount to 2.0 leaves payableFee and actualPayment at
     * whatever they were set to, 0.0 by default, not 8.0.
     */
    private double needPayment;
    private double actualPayment;
    private double payableFee;
    private double discountAmount;
    /**
     * A plain int with no unit or range enforced; it defaults to 0.
     */
    private int maxPayWaitingTime;
    /**
     * Stored as given, not computed from the two times: with enterTime 1000 and exitTime 4000 it
     * still reads 0 until setStayTime is called.
     */
    private long stayTime;
    /**
     * The text name is kept apart from the paymentMethod code further down, and no mapping between
     * them exists here.
     */
    private String paymentMethodName;
    /**
     * Each status or type from here on is an int code plus one or two strings. The class has no
     * lookup between them, so a code changed through its setter keeps its old name text.
     */
    private int parkStatus;
    private String parkStatusName;
    private String parkStatusStr;
    /**
     * Like parkStatus, parkingType carries two independent text fields, a Name and a Str, which
     * can hold different values.
     */
    private int parkingType;
    private String parkingTypeName;
    private String parkingTypeStr;
    /**
     * paymentStatus has only a Name string, with no Str counterpart.
     */
    private int paymentStatus;
    private String paymentStatusName;
    private int paymentMethod;
    /**
     * The garage and lot ids and names are plain strings set one by one; changing an id does not
     * clear or refresh its name.
     */
    private String parkingGarageId;
    private String parkingGarageName;
    private String parkingLotId;
    private String parkingLotName;
    private int parkingLotType;
    private String parkingLotTypeName;
    private int parkingPositionType;
    private String parkingPositionTypeName;
    private int carType;
    private String carTypeName;
    /**
     * The parking code and plate number are stored exactly as passed, with no trimming, case
     * change or format check.
     */
    private String parkingCode;
    private String plateNumber;
    /**
     * referenceType and referenceId are independent, so either can be set without the other.
     */
    private int referenceType;
    private String referenceId;
    private String remark;
    private int count;
    /**
     * The remaining fields are keyword, sort, paging and fromTime/toTime range values held on the
     * same object as the record data. Nothing checks that pageNum or pageSize is positive or that
     * fromTime is not after toTime, and asc defaults to false.
     */
    private boolean asc;
    private String orderBy;
    private String keyword;
    private int pageSize;
    private int pageNum;
    private long fromTime;
    private long toTime;
    private int parkingLevel;

    /**
     * The getters and then the setters are listed alphabetically rather than in field order, and
     * each reads or writes its own field with no side effects.
     */
    public double getActualPayment() {
        return actualPayment;
    }

    public int getCarType() {
        return carType;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public int getCount() {
        return count;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public String getEnterEntranceId() {
        return enterEntranceId;
    }

    public String getEnterEntranceName() {
        return enterEntranceName;
    }

    public String getEnterParkingSystemLaneNo() {
        return enterParkingSystemLaneNo;
    }

    public String getEnterPhotoUrl() {
        return enterPhotoUrl;
    }

    /**
     * Returns the live Employee, not a copy.
     */
    public Employee getEnterRecorder() {
        return enterRecorder;
    }

    public String getEnterRecorderUserId() {
        return enterRecorderUserId;
    }

    public String getEnterRecorderUserName() {
        return enterRecorderUserName;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public String getEnterTimeInDay() {
        return enterTimeInDay;
    }

    public String getExitEntranceId() {
        return exitEntranceId;
    }

    public String getExitEntranceName() {
        return exitEntranceName;
    }

    public String getExitParkingSystemLaneNo() {
        return exitParkingSystemLaneNo;
    }

    public String getExitPhotoUrl() {
        return exitPhotoUrl;
    }

    public Employee getExitRecorder() {
        return exitRecorder;
    }

    public String getExitRecorderUserId() {
        return exitRecorderUserId;
    }

    public String getExitRecorderUserName() {
        return exitRecorderUserName;
    }

    public long getExitTime() {
        return exitTime;
    }

    public long getFromTime() {
        return fromTime;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getMaxPayWaitingTime() {
        return maxPayWaitingTime;
    }

    public double getNeedPayment() {
        return needPayment;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getParkStatus() {
        return parkStatus;
    }

    public String getParkStatusName() {
        return parkStatusName;
    }

    public String getParkStatusStr() {
        return parkStatusStr;
    }

    public String getParkingCode() {
        return parkingCode;
    }

    public String getParkingGarageId() {
        return parkingGarageId;
    }

    public String getParkingGarageName() {
        return parkingGarageName;
    }

    public String getParkingId() {
        return parkingId;
    }

    public int getParkingLevel() {
        return parkingLevel;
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

    public int getParkingPositionType() {
        return parkingPositionType;
    }

    public String getParkingPositionTypeName() {
        return parkingPositionTypeName;
    }

    public int getParkingType() {
        return parkingType;
    }

    public String getParkingTypeName() {
        return parkingTypeName;
    }

    public String getParkingTypeStr() {
        return parkingTypeStr;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getPayTimeInDay() {
        return payTimeInDay;
    }

    public double getPayableFee() {
        return payableFee;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentMethodName() {
        return paymentMethodName;
    }

    public String getPaymentRecorderUserId() {
        return paymentRecorderUserId;
    }

    public String getPaymentRecorderUserName() {
        return paymentRecorderUserName;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentStatusName() {
        return paymentStatusName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public String getRemark() {
        return remark;
    }

    public long getStayTime() {
        return stayTime;
    }

    public long getToTime() {
        return toTime;
    }

    /**
     * The boolean uses an is prefix, so its property pair is isAsc/setAsc.
     */
    public boolean isAsc() {
        return asc;
    }

    /**
     * The setters accept any value, including null, negative numbers or NaN, and store it
     * unchanged.
     */
    public void setActualPayment(double actualPayment) {
        this.actualPayment = actualPayment;
    }

    public void setAsc(boolean asc) {
        this.asc = asc;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setEnterEntranceId(String enterEntranceId) {
        this.enterEntranceId = enterEntranceId;
    }

    public void setEnterEntranceName(String enterEntranceName) {
        this.enterEntranceName = enterEntranceName;
    }

    public void setEnterParkingSystemLaneNo(String enterParkingSystemLaneNo) {
        this.enterParkingSystemLaneNo = enterParkingSystemLaneNo;
    }

    public void setEnterPhotoUrl(String enterPhotoUrl) {
        this.enterPhotoUrl = enterPhotoUrl;
    }

    /**
     * Only the object is replaced; enterRecorderUserId and enterRecorderUserName keep their
     * previous values.
     */
    public void setEnterRecorder(Employee enterRecorder) {
        this.enterRecorder = enterRecorder;
    }

    public void setEnterRecorderUserId(String enterRecorderUserId) {
        this.enterRecorderUserId = enterRecorderUserId;
    }

    public void setEnterRecorderUserName(String enterRecorderUserName) {
        this.enterRecorderUserName = enterRecorderUserName;
    }

    /**
     * Changes neither enterTimeInDay nor stayTime.
     */
    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public void setEnterTimeInDay(String enterTimeInDay) {
        this.enterTimeInDay = enterTimeInDay;
    }

    public void setExitEntranceId(String exitEntranceId) {
        this.exitEntranceId = exitEntranceId;
    }

    public void setExitEntranceName(String exitEntranceName) {
        this.exitEntranceName = exitEntranceName;
    }

    public void setExitParkingSystemLaneNo(String exitParkingSystemLaneNo) {
        this.exitParkingSystemLaneNo = exitParkingSystemLaneNo;
    }

    public void setExitPhotoUrl(String exitPhotoUrl) {
        this.exitPhotoUrl = exitPhotoUrl;
    }

    public void setExitRecorder(Employee exitRecorder) {
        this.exitRecorder = exitRecorder;
    }

    public void setExitRecorderUserId(String exitRecorderUserId) {
        this.exitRecorderUserId = exitRecorderUserId;
    }

    public void setExitRecorderUserName(String exitRecorderUserName) {
        this.exitRecorderUserName = exitRecorderUserName;
    }

    /**
     * Does not recompute stayTime from the new exit time.
     */
    public void setExitTime(long exitTime) {
        this.exitTime = exitTime;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMaxPayWaitingTime(int maxPayWaitingTime) {
        this.maxPayWaitingTime = maxPayWaitingTime;
    }

    /**
     * Leaves payableFee, discountAmount and actualPayment untouched.
     */
    public void setNeedPayment(double needPayment) {
        this.needPayment = needPayment;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Leaves parkStatusName and parkStatusStr as they were.
     */
    public void setParkStatus(int parkStatus) {
        this.parkStatus = parkStatus;
    }

    public void setParkStatusName(String parkStatusName) {
        this.parkStatusName = parkStatusName;
    }

    public void setParkStatusStr(String parkStatusStr) {
        this.parkStatusStr = parkStatusStr;
    }

    public void setParkingCode(String parkingCode) {
        this.parkingCode = parkingCode;
    }

    public void setParkingGarageId(String parkingGarageId) {
        this.parkingGarageId = parkingGarageId;
    }

    public void setParkingGarageName(String parkingGarageName) {
        this.parkingGarageName = parkingGarageName;
    }

    public void setParkingId(String parkingId) {
        this.parkingId = parkingId;
    }

    public void setParkingLevel(int parkingLevel) {
        this.parkingLevel = parkingLevel;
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

    public void setParkingPositionType(int parkingPositionType) {
        this.parkingPositionType = parkingPositionType;
    }

    public void setParkingPositionTypeName(String parkingPositionTypeName) {
        this.parkingPositionTypeName = parkingPositionTypeName;
    }

    public void setParkingType(int parkingType) {
        this.parkingType = parkingType;
    }

    public void setParkingTypeName(String parkingTypeName) {
        this.parkingTypeName = parkingTypeName;
    }

    public void setParkingTypeStr(String parkingTypeStr) {
        this.parkingTypeStr = parkingTypeStr;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setPayTimeInDay(String payTimeInDay) {
        this.payTimeInDay = payTimeInDay;
    }

    public void setPayableFee(double payableFee) {
        this.payableFee = payableFee;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }

    public void setPaymentRecorderUserId(String paymentRecorderUserId) {
        this.paymentRecorderUserId = paymentRecorderUserId;
    }

    public void setPaymentRecorderUserName(String paymentRecorderUserName) {
        this.paymentRecorderUserName = paymentRecorderUserName;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setPaymentStatusName(String paymentStatusName) {
        this.paymentStatusName = paymentStatusName;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Overwrites the stored stay length directly; it is not checked against exitTime minus
     * enterTime.
     */
    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }

    /**
     * No check that the new value is at or after fromTime.
     */
    public void setToTime(long toTime) {
        this.toTime = toTime;
    }
}
