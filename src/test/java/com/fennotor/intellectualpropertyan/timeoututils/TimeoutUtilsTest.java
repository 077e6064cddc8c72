/*
 * Tests TimeoutUtils.isParkingTimeOut, which decides whether a parked stay overran the times a
 * carport is shared and by how much. The rule helper builds weekday sharing rules, at turns local
 * "yyyy-MM-dd HH:mm" text into epoch milliseconds, and check passes the rules, stay start, stay
 * end and current time to the shared instance. The cases cover a stay inside a frame, overrunning
 * a frame, chaining from one day's sharing into the next across midnight, all-day sharing on every
 * weekday, and a malformed frame time.
 */
package com.fennotor.intellectualpropertyan.timeoututils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fennotor.intellectualpropertyan.bean.model.ParkingSharingWeek;
import com.fennotor.intellectualpropertyan.bean.model.ParkingSharingWeekTime;

import org.junit.Test;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TimeoutUtilsTest {

    /**
     * One hour in epoch milliseconds, the unit in which every expected timeout duration below is
     * stated.
     */
    private static final long HOUR = 3600 * 1000L;

    /** A sharing rule: the time frame on the given weekdays (1 Monday .. 7 Sunday), or all day. */
    private static ParkingSharingWeekTime rule(String begin, String end, boolean allDay, int... weeks) {
        ParkingSharingWeekTime rule = new ParkingSharingWeekTime();
        rule.setBeginTime(begin);
        rule.setEndTime(end);
        // The all-day flag is stored as an int, 1 for all day and 0 for a timed frame; the all-day
        // rules in these tests pass null begin and end times.
        rule.setAllDay(allDay ? 1 : 0);
        List<ParkingSharingWeek> list = new ArrayList<>();
        // One ParkingSharingWeek per weekday number given; passing no numbers leaves the rule with
        // an empty weekday list.
        for (int w : weeks) {
            ParkingSharingWeek week = new ParkingSharingWeek();
            week.setWeek(w);
            list.add(week);
        }
        rule.setParkingSharingTimeSegmentWeeks(list);
        return rule;
    }

    private static long at(String time) throws ParseException {
        // Parses in the JVM's default time zone; text that does not fit the pattern throws
        // ParseException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
    }

    private static IsTimeout check(List<ParkingSharingWeekTime> rules, String start, String end, String current)
            throws ParseException {
        // Arguments go in this order: rules, stay start, stay end, current time.
        return TimeoutUtils.getInstance().isParkingTimeOut(rules, at(start), at(end), at(current));
    }

    @Test
    public void aStayIsTimedOutByWhatPassesTheEndOfTheSharedFrames() throws Exception {
        // 2026-12-14 is a Monday; shared 08:00-18:00 on workdays
        List<ParkingSharingWeekTime> workdays = Collections.singletonList(rule("08:00", "18:00", false, 1, 2, 3, 4, 5));
        IsTimeout within = check(workdays, "2026-12-14 09:00", "2026-12-14 17:00", "2026-12-14 20:00");
        assertFalse(within.isTimeout());
        // Ending at 19:00 overruns the 18:00 frame end by 19:00 - 18:00 = one hour, and the
        // frame's begin time "08:00" is reported with it.
        IsTimeout over = check(workdays, "2026-12-14 09:00", "2026-12-14 19:00", "2026-12-14 20:00");
        assertTrue(over.isTimeout());
        assertEquals(HOUR, over.getTimeoutDuration());
        assertEquals("08:00", over.getBeginTime());
    }

    @Test
    public void allDaySharingRunsThroughMidnightUntilAFrameLeavesAGap() throws Exception {
        List<ParkingSharingWeekTime> rules = Arrays.asList(rule("08:00", "18:00", false, 1, 2, 3, 4, 5),
                rule(null, null, true, 6, 7));
        // Saturday 10:00 to Sunday 20:00 stays inside the weekend's all-day sharing
        assertFalse(check(rules, "2026-12-19 10:00", "2026-12-20 20:00", "2026-12-21 09:00").isTimeout());
        // on into Monday: the sharing ended at midnight, Monday's frame only opens at 08:00
        IsTimeout monday = check(rules, "2026-12-19 10:00", "2026-12-21 07:00", "2026-12-21 09:00");
        // Sharing ends at Sunday midnight and Monday's frame opens at 08:00, so 00:00 to 07:00 is
        // uncovered: 7 hours.
        assertTrue(monday.isTimeout());
        assertEquals(7 * HOUR, monday.getTimeoutDuration());
        // a stay that runs into a day without any sharing ends the chain on the day before
        IsTimeout weekend = check(Collections.singletonList(rule("08:00", "18:00", false, 5)),
                "2026-12-18 09:00", "2026-12-19 10:00", "2026-12-19 11:00");
        // Saturday has no rule, so the overrun counts from Friday's 18:00 frame end to Saturday
        // 10:00: 6 + 10 = 16 hours.
        assertEquals(16 * HOUR, weekend.getTimeoutDuration());
    }

    @Test
    public void aStayOverMidnightWalksTheFramesOfTheDayItEnds() throws Exception {
        // all day Saturday, Sunday 00:00-12:00: parked Saturday 10:00, still inside on Sunday 09:00
        List<ParkingSharingWeekTime> rules = Arrays.asList(rule(null, null, true, 6), rule("00:00", "12:00", false, 7));
        // Saturday's all-day sharing chains at midnight into Sunday's 00:00 frame, and 09:00 is
        // before that frame's 12:00 end.
        assertFalse(check(rules, "2026-12-19 10:00", "2026-12-20 09:00", "2026-12-20 09:00").isTimeout());
    }

    @Test
    public void sharingEveryDayAllDayComparesTheEndWithTheCurrentTime() throws Exception {
        List<ParkingSharingWeekTime> always = Collections.singletonList(rule(null, null, true, 1, 2, 3, 4, 5, 6, 7));
        // the end at the current time, as the carport lists pass it, is no timeout
        IsTimeout now = check(always, "2026-12-14 09:00", "2026-12-15 12:00", "2026-12-15 12:00");
        // An end equal to the current time gives no overrun.
        assertFalse(now.isTimeout());
        assertTrue(now.isAllDay());
        IsTimeout after = check(always, "2026-12-14 09:00", "2026-12-15 12:00", "2026-12-15 11:00");
        // With sharing on every day, the duration is end minus current: 12:00 - 11:00 = one hour.
        assertEquals(HOUR, after.getTimeoutDuration());
    }

    @Test(expected = ParseException.class)
    public void aFrameTimeThatIsNotHourAndMinuteIsRefused() throws Exception {
        // The stay times are valid, so the expected ParseException can only come from the frame
        // time "8点", which is not hour:minute.
        check(Collections.singletonList(rule("8点", "18:00", false, 1)), "2026-12-14 09:00", "2026-12-14 10:00",
                "2026-12-14 11:00");
    }
}
