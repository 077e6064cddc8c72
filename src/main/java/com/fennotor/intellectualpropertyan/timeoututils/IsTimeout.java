/*
 * Carries the answer of TimeoutUtils.isParkingTimeOut: whether endTime ran past the sharing
 * window, by how many milliseconds, an all-day flag, and the begin and end strings of the frame
 * the window ended on. Fields that are never set keep Java defaults of false, 0 and null.
 */
package com.fennotor.intellectualpropertyan.timeoututils;

public class IsTimeout {

    /**
     * 超时
     */
    private boolean isTimeout;
    /**
     * 超出时间范围的超时时间
     */
    private long timeoutDuration;
    /**
     * 24小时
     */
    private boolean isAllDay;
    /**
     * 包含此时时间在内的连续停车区间的 起始点时间
     */
    private String beginTime;
    /**
     * 包含此时时间在内的连续停车区间的 结束点时间
     */
    private String endTime;
    /**
     * 上一次的时间节点
     */
    private long lastTimeStamp;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getLastTimeStamp() {
        return lastTimeStamp;
    }

    /**
     * Stays 0 whenever isTimeout is false, since every path that sets a duration also sets the
     * flag true.
     */
    public long getTimeoutDuration() {
        return timeoutDuration;
    }

    public boolean isAllDay() {
        return isAllDay;
    }

    public boolean isTimeout() {
        return isTimeout;
    }

    public void setAllDay(boolean allDay) {
        isAllDay = allDay;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLastTimeStamp(long lastTimeStamp) {
        this.lastTimeStamp = lastTimeStamp;
    }

    public void setTimeout(boolean timeout) {
        isTimeout = timeout;
    }

    public void setTimeoutDuration(long timeoutDuration) {
        this.timeoutDuration = timeoutDuration;
    }
}
