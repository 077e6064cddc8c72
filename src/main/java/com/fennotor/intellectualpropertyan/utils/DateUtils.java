package com.fennotor.intellectualpropertyan.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间戳（毫秒）的转换
 */
public class DateUtils {

    /**
     * 按pattern解析日期字符串，得到毫秒时间戳
     */
    public static long stringToTimestamp(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
    }

    /**
     * 年、月（0-11，与Calendar一致）、日拼成pattern格式的日期
     */
    public static String scatterToStrDate(int year, int month, int day, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return dateToString(calendar.getTime(), pattern);
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String timestampToString(long timestamp, String pattern) {
        return dateToString(new Date(timestamp), pattern);
    }

    /**
     * 今天，pattern格式
     */
    public static String getCurrentDate(String pattern) {
        return dateToString(new Date(), pattern);
    }

    /**
     * pattern格式的日期加一天，如"2019-12-31"得到"2020-01-01"
     */
    public static String addOneDay(String date, String pattern) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(stringToTimestamp(date, pattern));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return dateToString(calendar.getTime(), pattern);
    }

    /**
     * 时长（毫秒）写成“X天X小时X分钟”，略去为0的天和小时，如5400000得到“1小时30分钟”
     */
    public static String timestampToDay(long duration) {
        long minutes = duration / 60000;
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        return sb.append(minutes % 60).append("分钟").toString();
    }
}
