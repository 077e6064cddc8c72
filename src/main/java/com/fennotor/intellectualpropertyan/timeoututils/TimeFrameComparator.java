/*
 * Orders TimeFrames by begin time as minutes since midnight, so TimeoutUtils can walk a day's
 * frames in begin order.
 */
package com.fennotor.intellectualpropertyan.timeoututils;

import java.util.Comparator;

public class TimeFrameComparator implements Comparator<TimeFrame> {
    /**
     * 根据时间转换（00:00至23:59）为对应整数
     *
     * @param timeFormat 时间
     * @return 整数
     */
    private Integer timeFormat(String timeFormat) {
        // "08:30" gives 8*60+30 = 510; text not wholly digits:digits, or with hour over 23 or
        // minute over 59, gives -1 and sorts first.
        if (timeFormat.matches("\\d+:\\d+")) {
            String[] time = timeFormat.split(":");
            if (time.length == 2) {
                int hour = Integer.parseInt(time[0]);
                int min = Integer.parseInt(time[1]);
                //小时[0,23]，分钟[0,59]
                if ((hour >= 0 && hour <= 23) && ((min) >= 0 && (min) <= 59)) {
                    return hour * 60 + min;

                }
            }
        }
        return -1;
    }

    @Override
    public int compare(TimeFrame o1, TimeFrame o2) {
        // Both values lie in -1..1439, so the subtraction cannot overflow; a null begin time
        // throws NullPointerException in matches.
        return this.timeFormat(o1.getBeginTime()) - this.timeFormat(o2.getBeginTime());
    }
}
