/*
 * Works out, from weekly sharing hours, whether endTime lies past the end of the continuous
 * sharing window that holds startTime, and by how many milliseconds. timeWeekConvertWeekTime turns
 * the entries into seven weekday records of sorted frames or an all-day mark. isParkingTimeOut
 * then lists each date from startTime to the end of endTime's day and walks them, with
 * timeFrameIsLink following frames that begin before the reached end until a gap sets isFianl. The
 * chain's end stamp is weighed against endTime and currentTime. All times are epoch milliseconds
 * in the default Calendar time zone, and the shared instance holds no fields.
 */
package com.fennotor.intellectualpropertyan.timeoututils;

import com.fennotor.intellectualpropertyan.bean.model.ParkingSharingWeek;
import com.fennotor.intellectualpropertyan.bean.model.ParkingSharingWeekTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 超时工具
 */

public class TimeoutUtils {

    public static TimeoutUtils getInstance() {
        return TimeoutUtils.TimeoutUtilsHolder.sInstance;
    }

    /**
     * Walks one day's frames in begin order and returns the frame where the chain stops, with its
     * end stamp set. The chain goes on while each frame begins no later than the furthest end
     * reached so far.
     */
    private TimeFrame timeFrameIsLink(List<TimeFrame> timeFrames, TimeFrame lastTimeFrame, long thisTimeStamp) {
        // The day's timestamp carries the stay start's time of day and only hour and minute are
        // replaced, so its seconds and milliseconds carry into every begin and end.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(thisTimeStamp);
        long thisLastTime = lastTimeFrame.getThisEndTimeStamp();
        for (int i = 0; i < timeFrames.size(); i++) {
            TimeFrame timeFrame = timeFrames.get(i);
            calendar.set(Calendar.HOUR_OF_DAY, timeFrame.getBeginHour());
            calendar.set(Calendar.MINUTE, timeFrame.getBeginMinute());
            long begin = calendar.getTimeInMillis();
            calendar.set(Calendar.HOUR_OF_DAY, timeFrame.getEndHour());
            calendar.set(Calendar.MINUTE, timeFrame.getEndMinute());
            long end = calendar.getTimeInMillis();
            // An end not after the begin means the frame runs past midnight, equal times included:
            // 08:00-08:00 ends at 08:00 next day. The frame returns at once without isFianl, so
            // the chain goes on into the next day from that stamp and later frames of this day are
            // not visited.
            if (begin >= end) {
                calendar.add(Calendar.DATE, 1);
                timeFrame.setThisEndTimeStamp(calendar.getTimeInMillis());
                timeFrame.setACross(true);
                return timeFrame;
            }
            // A gap: the chain stops on the frame that set the reached end.
            if (begin > thisLastTime) {
                lastTimeFrame.setThisEndTimeStamp(thisLastTime);
                lastTimeFrame.setFianl(true);
                return lastTimeFrame;
            }
            // The first frame always replaces the reached end, later ones only when they reach
            // further: 08:00-12:00, 09:00-10:00, 11:00-14:00 reach 12:00, keep it, then 14:00.
            if (i == 0 || end > thisLastTime) {
                thisLastTime = end;
                lastTimeFrame = timeFrame;
            }
        }
        // Every frame linked, and the chain ends with the frame that reaches furthest. A day
        // without frames is a gap, so the chain ends with the previous day's frame.
        if (timeFrames.isEmpty()) {
            lastTimeFrame.setFianl(true);
            return lastTimeFrame;
        }
        lastTimeFrame.setThisEndTimeStamp(thisLastTime);
        return lastTimeFrame;
    }

    /**
     * Yields exactly seven records, weeks 1 to 7; a begin or end that SimpleDateFormat cannot
     * parse raises ParseException to the caller.
     */
    private List<WeekInfo> timeWeekConvertWeekTime(List<ParkingSharingWeekTime> parkingSharingWeekTimes) throws ParseException {
        List<WeekInfo> list = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        for (ParkingSharingWeekTime parkingSharingWeekTime : parkingSharingWeekTimes) {
            for (ParkingSharingWeek parkingSharingWeek : parkingSharingWeekTime.getParkingSharingTimeSegmentWeeks()) {
                WeekInfo weekInfo = new WeekInfo();
                // An allDay of 1 gives the record no frame list; any other value gives one frame
                // from the entry's begin and end strings.
                if (parkingSharingWeekTime.getAllDay() != 1) {
                    List<TimeFrame> timeFrames = new ArrayList<>();
                    TimeFrame timeFrame = new TimeFrame();
                    Date beginTime = simpleDateFormat.parse(parkingSharingWeekTime.getBeginTime());
                    Date endTime = simpleDateFormat.parse(parkingSharingWeekTime.getEndTime());
                    timeFrame.setBeginHour(beginTime.getHours());
                    timeFrame.setBeginMinute(beginTime.getMinutes());
                    timeFrame.setEndHour(endTime.getHours());
                    timeFrame.setEndMinute(endTime.getMinutes());
                    timeFrame.setBeginTime(parkingSharingWeekTime.getBeginTime());
                    timeFrame.setEndTime(parkingSharingWeekTime.getEndTime());
                    timeFrames.add(timeFrame);
                    weekInfo.setTimeFrames(timeFrames);
                } else {
                    weekInfo.setAllDay(true);
                }
                weekInfo.setWeek(parkingSharingWeek.getWeek());
                list.add(weekInfo);
            }

        }
        List<WeekInfo> weekInfos = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            WeekInfo weekInfoCount = new WeekInfo();
            List<TimeFrame> timeFrames = new ArrayList<>();
            for (int count = 0; count < list.size(); count++) {
                WeekInfo weekInfo = list.get(count);
                // The all-day test comes first, so an all-day entry's null frame list is never
                // added; frames gathered from earlier entries of that day stay in its list.
                if (weekInfo.isAllDay() && weekInfo.getWeek() == i) {
                    weekInfoCount.setAllDay(weekInfo.isAllDay());
                    break;
                }
                if (weekInfo.getWeek() == i) {
                    timeFrames.addAll(weekInfo.getTimeFrames());
                }
            }
            Collections.sort(timeFrames, new TimeFrameComparator());
            weekInfoCount.setWeek(i);
            weekInfoCount.setTimeFrames(timeFrames);
            weekInfos.add(weekInfoCount);
        }
        return weekInfos;
    }

    public IsTimeout isParkingTimeOut(List<ParkingSharingWeekTime> parkingSharingWeekTimes, long startTime, long endTime, long currentTime) throws ParseException {
        IsTimeout isTimeout = new IsTimeout();
        List<WeekInfo> list = this.timeWeekConvertWeekTime(parkingSharingWeekTimes);
        Calendar calendar = Calendar.getInstance();
        boolean isAllDay = false;
        // The merged list always holds seven records, so isAllDay ends true only when every
        // weekday is all day.
        if (list.size() == 7) {
            isAllDay = true;
            for (WeekInfo weekInfo : list) {
                if (!weekInfo.isAllDay()) {
                    isAllDay = false;
                    break;
                }
            }
        }
        if (isAllDay) {
            // No gap can occur, so the whole difference counts: endTime two hours after
            // currentTime gives 7,200,000 ms.
            if (endTime > currentTime) {
                isTimeout.setTimeout(true);
                isTimeout.setTimeoutDuration(endTime - currentTime);
                return isTimeout;
            } else {
                isTimeout.setTimeout(false);
                isTimeout.setAllDay(true);
                return isTimeout;
            }
        } else {
            List<WeekInfo> weekInfos = new ArrayList<>();
            // When startTime is after endTime the limit stays endTime, no date is added and the
            // chain end becomes 0.
            long dayLimit = endTime;
            if (startTime <= endTime) {
                calendar.setTimeInMillis(endTime);
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);
                dayLimit = calendar.getTimeInMillis();
            }
            while (startTime <= dayLimit) {
                calendar.setTimeInMillis(startTime);
                // Calendar numbers Sunday 1 to Saturday 7; this maps Sunday to 7 and the rest down
                // by one, so Monday is 1.
                int week = calendar.get(Calendar.DAY_OF_WEEK) == 1 ? 7 : calendar.get(Calendar.DAY_OF_WEEK) - 1;
                WeekInfo weekInfo = new WeekInfo();
                weekInfo.setWeek(week);
                weekInfo.setTimestamp(startTime);
                weekInfos.add(weekInfo);
                calendar.add(Calendar.DATE, 1);
                startTime = calendar.getTimeInMillis();
            }
            for (WeekInfo weekInfo : weekInfos) {
                // Each date takes its weekday's list object itself, so dates on the same weekday
                // share TimeFrame instances.
                for (WeekInfo weekInfoCount : list) {
                    if (weekInfo.getWeek() == weekInfoCount.getWeek()) {
                        weekInfo.setTimeFrames(weekInfoCount.getTimeFrames());
                        weekInfo.setAllDay(weekInfoCount.isAllDay());
                        break;
                    }
                }
            }
            // The chain starts where the stay starts.
            TimeFrame timeFrame = new TimeFrame();
            timeFrame.setThisEndTimeStamp(weekInfos.isEmpty() ? 0 : weekInfos.get(0).getTimestamp());
            for (WeekInfo weekInfoCount : weekInfos) {
                // An all-day date extends whatever frame the chain holds to the next midnight and
                // marks it all day; it never sets isFianl itself.
                if (weekInfoCount.isAllDay()) {
                    calendar.setTimeInMillis(weekInfoCount.getTimestamp());
                    calendar.add(Calendar.DATE, 1);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    timeFrame.setThisEndTimeStamp(calendar.getTimeInMillis());
                    timeFrame.setALLDay(true);
                } else {
                    timeFrame = this.timeFrameIsLink(weekInfoCount.getTimeFrames(), timeFrame, weekInfoCount.getTimestamp());
                }
                if (timeFrame.isFianl()) {
                    break;
                }
            }
            long time = timeFrame.getThisEndTimeStamp();
            calendar.setTimeInMillis(currentTime);
            int week;
            week = calendar.get(Calendar.DAY_OF_WEEK) == 1 ? 7 : calendar.get(Calendar.DAY_OF_WEEK) - 1;
            long currentMillis = currentTime;
            for (WeekInfo weekInfo : weekInfos) {
                //前一天最后一个时间段的结束点晚于当前时间时，改用时间段结束时间作为计算起点
                if (weekInfo.getWeek() == (week == 1 ? 7 : week - 1) && !weekInfo.isAllDay() && !weekInfo.getTimeFrames().isEmpty()) {
                    List<TimeFrame> lastTimeFrames = weekInfo.getTimeFrames();
                    TimeFrame lastTimeFrame = lastTimeFrames.get(lastTimeFrames.size() - 1);
                    // The last frame is last by begin, not by end; when its stamp passes
                    // currentTime, currentMillis becomes currentTime's date at that frame's end
                    // hour and minute, keeping currentTime's seconds.
                    if (lastTimeFrame.getThisEndTimeStamp() > currentTime) {
                        calendar.set(Calendar.HOUR_OF_DAY, lastTimeFrame.getEndHour());
                        calendar.set(Calendar.MINUTE, lastTimeFrame.getEndMinute());
                        currentMillis = calendar.getTimeInMillis();
                    }
                }
            }
            // Timed out exactly when endTime is after time or after currentMillis, lasting endTime
            // - min(time, currentMillis). Example: time 18:00, currentMillis 20:00 gives 3 h for
            // endTime 21:00, 1 h for 19:00, none for 17:00.
            if (endTime <= currentMillis) {
                if (endTime <= time) {
                    isTimeout.setTimeout(false);
                } else {
                    isTimeout.setTimeout(true);
                    isTimeout.setTimeoutDuration(endTime - time);
                }
            } else {
                isTimeout.setTimeout(true);
                if (endTime <= time) {
                    isTimeout.setTimeoutDuration(endTime - currentMillis);
                } else {
                    if (time >= currentMillis) {
                        isTimeout.setTimeoutDuration(endTime - currentMillis);
                    } else {
                        isTimeout.setTimeoutDuration(endTime - time);
                    }
                }
            }
            // These come from the frame the chain ended on; the seed frame has no bounds, so both
            // strings stay null when no timed frame was reached.
            isTimeout.setBeginTime(timeFrame.getBeginTime());
            isTimeout.setEndTime(timeFrame.getEndTime());
            isTimeout.setAllDay(timeFrame.isALLDay());
            return isTimeout;
        }
    }

    private static class TimeoutUtilsHolder {
        private static final TimeoutUtils sInstance = new TimeoutUtils();
    }
}
