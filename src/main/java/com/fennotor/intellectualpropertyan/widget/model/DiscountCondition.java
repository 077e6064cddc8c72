/*
 * Holds a discount rule's start and end times as strings plus two integer codes for the time-frame
 * type and the discount type. Both codes start at -1, so their getters return -1 until the
 * matching setter is called.
 */
package com.fennotor.intellectualpropertyan.widget.model;

public class DiscountCondition {
    private String endTime;
    private String startTime;
    private int timeFrameType = -1;
    private int discountType=-1;

    public int getDiscountType() {
        return discountType;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTimeFrameType() {
        return timeFrameType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeFrameType(int timeFrameType) {
        this.timeFrameType = timeFrameType;
    }
}
