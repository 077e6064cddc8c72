/*
 * One daily begin-to-end window of a sharing schedule, built by TimeoutUtils from HH:mm strings
 * and sorted on beginTime by TimeFrameComparator. The hour and minute fields hold the parsed
 * values and stay -1 until set. timeFrameIsLink places the window on a concrete date, writing its
 * end into thisEndTimeStamp and setting isACross when the end is not after the begin. A fresh
 * frame also seeds the chain, and isFianl and isALLDay record how the chain stopped. A weekday's
 * frame list is handed to every stay date on that weekday, so later dates overwrite the stamp.
 */
package com.fennotor.intellectualpropertyan.timeoututils;

/**
 * 每日的单个时间段
 */
public class TimeFrame {

    /**
     * 起始点时间在 一天中 处于第几个小时
     */
    private int beginHour = -1;
    /**
     * 起始点时间在 小时中 处于第几个分钟
     */
    private int beginMinute = -1;
    /**
     * 结束点时间在 一天中 处于第几个小时
     */
    private int endHour = -1;
    /**
     * 结束点时间在 小时中 处于第几个分钟
     */
    private int endMinute = -1;
    /**
     * 开始时间点
     */
    private String beginTime;
    /**
     * 结束时间点
     */
    private String endTime;
    /**
     * 此时间段对应的时间戳-结束点时间戳
     */
    private long thisEndTimeStamp;
    /**
     * 最后一个时间段
     */
    private boolean isFianl = false;
    /**
     * 此时间段是否跨天，如果跨天只取第一段
     */
    private boolean isACross = false;
    /**
     * 此时间段是否为整天
     */
    private boolean isALLDay;

    public int getBeginHour() {
        return beginHour;
    }

    public int getBeginMinute() {
        return beginMinute;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Defaults to 0, so a frame never placed by timeFrameIsLink never passes the
     * end-after-currentTime test in isParkingTimeOut.
     */
    public long getThisEndTimeStamp() {
        return thisEndTimeStamp;
    }

    public boolean isACross() {
        return isACross;
    }

    public boolean isALLDay() {
        return isALLDay;
    }

    public boolean isFianl() {
        return isFianl;
    }

    public void setACross(boolean ACross) {
        isACross = ACross;
    }

    public void setALLDay(boolean ALLDay) {
        isALLDay = ALLDay;
    }

    public void setBeginHour(int beginHour) {
        this.beginHour = beginHour;
    }

    public void setBeginMinute(int beginMinute) {
        this.beginMinute = beginMinute;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFianl(boolean fianl) {
        isFianl = fianl;
    }

    public void setThisEndTimeStamp(long thisEndTimeStamp) {
        this.thisEndTimeStamp = thisEndTimeStamp;
    }
}
