package com.fennotor.intellectualpropertyan.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void dateStringsAndTimestampsConvertBothWays() throws Exception {
        long t = DateUtils.stringToTimestamp("2019-03-07 08:05:09", "yyyy-MM-dd HH:mm:ss");
        assertEquals("2019-03-07 08:05:09", DateUtils.timestampToString(t, "yyyy-MM-dd HH:mm:ss"));
        // the month is zero-based, as the picker callers pass it
        assertEquals("2019-03-07", DateUtils.scatterToStrDate(2019, 2, 7, "yyyy-MM-dd"));
    }

    @Test
    public void addOneDayCrossesMonthAndYearEnds() throws Exception {
        assertEquals("2020-01-01", DateUtils.addOneDay("2019-12-31", "yyyy-MM-dd"));
        assertEquals("2020-02-29", DateUtils.addOneDay("2020-02-28", "yyyy-MM-dd"));
    }

    @Test(expected = ParseException.class)
    public void unreadableDateThrows() throws Exception {
        DateUtils.stringToTimestamp("2019/03/07", "yyyy-MM-dd");
    }

    @Test
    public void durationIsWrittenInDaysHoursAndMinutes() {
        assertEquals("5分钟", DateUtils.timestampToDay(5 * 60000L + 59000L));
        assertEquals("1小时30分钟", DateUtils.timestampToDay(90 * 60000L));
        assertEquals("2天0小时1分钟", DateUtils.timestampToDay((2 * 24 * 60 + 1) * 60000L));
    }
}
