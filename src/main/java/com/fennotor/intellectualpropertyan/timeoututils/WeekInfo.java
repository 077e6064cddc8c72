/*
 * Pairs a weekday number, Monday 1 to Sunday 7, with that day's frames or an all-day mark.
 * TimeoutUtils uses it for the seven schedule days and, with timestamp set, for each date of a
 * stay.
 */
package com.fennotor.intellectualpropertyan.timeoututils;

import java.util.List;

public class WeekInfo {

    /**
     * 指定星期几
     */
    private int week;
    /**
     * 此星期具体时间戳
     */
    private long timestamp;
    /**
     * 此星期是否为24小时
     */
    private boolean isAllDay = false;
    /***
     * 此星期拥有的时间段
     */
    private List<TimeFrame> TimeFrames;

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Null for an all-day record straight from the schedule; merged and stay-date records always
     * get a list, possibly empty.
     */
    public List<TimeFrame> getTimeFrames() {
        return TimeFrames;
    }

    public int getWeek() {
        return week;
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    public void setAllDay(boolean AllDay) {
        isAllDay = AllDay;
    }

    public void setTimeFrames(List<TimeFrame> timeFrames) {
        TimeFrames = timeFrames;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
