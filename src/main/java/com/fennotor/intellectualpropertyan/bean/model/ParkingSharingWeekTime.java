/*
 * Describes one rental time segment for a shared parking space: begin and end time strings, an
 * all-day flag, the owning listing and week ids, the days it applies to as a list of
 * ParkingSharingWeek entries, and a price and a cap for the segment. It is a mutable bean with an
 * empty constructor and plain accessors. The list starts null, so iterating it before it is set
 * throws NullPointerException.
 */
package com.fennotor.intellectualpropertyan.bean.model;

import java.util.List;

public class ParkingSharingWeekTime extends BaseModel {
    /**
     * The times are strings; nothing here parses them, so checking that the begin time comes
     * before the end time requires parsing both first.
     */
    private String beginTime;// 开始时间
    private String endTime;// 结束时间
    /**
     * Defaults to 0, the not-all-day code, so the begin and end strings matter unless a caller
     * sets this to 1.
     */
    private int allDay;// 是否全天整 0非全天 1全天
    private String parkingSharingId;// 停车位出租的id
    private String parkingSharingWeekId;// 停车位出租每周时间段基本信息表id
    private List<ParkingSharingWeek> parkingSharingTimeSegmentWeeks;// 停车位出租每周次数的时间段
    /**
     * timeMoney and timeTop are primitive doubles that default to 0.0, and nothing here checks
     * that the price stays within the cap.
     */
    private double timeMoney;// 按时间段租金
    private double timeTop;// 时间段上限

    public ParkingSharingWeekTime(){}

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getAllDay() {
        return allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public String getParkingSharingId() {
        return parkingSharingId;
    }

    public void setParkingSharingId(String parkingSharingId) {
        this.parkingSharingId = parkingSharingId;
    }

    public String getParkingSharingWeekId() {
        return parkingSharingWeekId;
    }

    public void setParkingSharingWeekId(String parkingSharingWeekId) {
        this.parkingSharingWeekId = parkingSharingWeekId;
    }

    public List<ParkingSharingWeek> getParkingSharingTimeSegmentWeeks() {
        return parkingSharingTimeSegmentWeeks;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are seen through
     * the getter.
     */
    public void setParkingSharingTimeSegmentWeeks(List<ParkingSharingWeek> parkingSharingTimeSegmentWeeks) {
        this.parkingSharingTimeSegmentWeeks = parkingSharingTimeSegmentWeeks;
    }

    public double getTimeMoney() {
        return timeMoney;
    }

    public void setTimeMoney(double timeMoney) {
        this.timeMoney = timeMoney;
    }

    public double getTimeTop() {
        return timeTop;
    }

    public void setTimeTop(double timeTop) {
        this.timeTop = timeTop;
    }
}
