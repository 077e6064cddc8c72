/*
 * Links one parking-sharing listing and one of its time segments to a day entry, holding week and
 * weekday as ints with plain accessors and no validation.
 */
package com.fennotor.intellectualpropertyan.bean.model;

public class ParkingSharingWeek extends BaseModel {
    private String parkingSharingId;// 停车位出租的id
    private String parkingSharingTimeSegmentId;// 停车位出租每周时间段基本信息表id
    /**
     * week is a plain int stored as given and defaults to 0.
     */
    private int week;// 停车位出租每周次数的时间段建议表id
    /**
     * weekday defaults to 0, so an entry whose day was never set cannot be told apart from one set
     * to 0; the setter accepts any int without a range check.
     */
    private int weekday;// 周几 0-6是周为日 其它是周几
    public String getParkingSharingId() {
        return parkingSharingId;
    }
    public void setParkingSharingId(String parkingSharingId) {
        this.parkingSharingId = parkingSharingId;
    }
    public String getParkingSharingTimeSegmentId() {
        return parkingSharingTimeSegmentId;
    }
    public void setParkingSharingTimeSegmentId(String parkingSharingTimeSegmentId) {
        this.parkingSharingTimeSegmentId = parkingSharingTimeSegmentId;
    }
    public int getWeek() {
        return week;
    }
    public void setWeek(int week) {
        this.week = week;
    }
    public int getWeekday() {
        return weekday;
    }
    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }
}
