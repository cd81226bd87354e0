/*
 * Date helpers built on SimpleDateFormat with the default locale and time zone: formatting the
 * present or a timestamp, converting strings between patterns, minute differences, weekday names,
 * and a countdown label. Each call creates its own formatter, so no formatter is shared between
 * threads. Parse failures become null, 0 or "", depending on the method, except in dateToStamp,
 * which throws.
 */
package com.telvafen.servicepersonalnfc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class MaDateUtil {
    public static final String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";
    /**
     * Indexed by DAY_OF_WEEK minus 1: Calendar's Sunday is 1, which maps to index 0.
     */
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转为指定格式，失败返回 null
     */
    public static String getStringByFormat(String date, String format) {
        return getStringByFormat(date, FORMAT_FULL, format);
    }

    public static String getStringByFormat(long millis, String format) {
        return new SimpleDateFormat(format).format(new Date(millis));
    }

    /**
     * 由 fromFormat 转为 toFormat，失败返回 null
     */
    public static String getStringByFormat(String date, String fromFormat, String toFormat) {
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
            // over instead of failing. Text after the matched pattern is ignored.
            return new SimpleDateFormat(toFormat).format(new SimpleDateFormat(fromFormat).parse(date));
        } catch (Exception e) {
            return null;
        }
    }

    public static long dateToStamp(String date, String format) throws ParseException {
        return new SimpleDateFormat(format).parse(date).getTime();
    }

    /**
     * 相差分钟数，a 晚于 b 时为正
     */
    public static int getOffectMinutes(long a, long b) {
        // Truncates toward zero: 150 seconds gives 2, and minus 90 seconds gives minus 1.
        return (int) ((a - b) / (60 * 1000));
    }

    /**
     * 相差分钟数（yyyy-MM-dd HH:mm），a 晚于 b 时为正，解析失败为 0
     */
    public static int getOffectMinutes(String a, String b) {
        try {
            return getOffectMinutes(dateToStamp(a, "yyyy-MM-dd HH:mm"), dateToStamp(b, "yyyy-MM-dd HH:mm"));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 星期几，如“周一”
     */
    public static String getWeekNumber1(String date, String format) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat(format).parse(date));
            return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 距服务时间的剩余时间，已过时返回 ""
     */
    public static String formatDateStr2Desc(String serveTime) {
        long diff;
        try {
            // serveTime must match the full yyyy-MM-dd HH:mm:ss pattern, or the label is "".
            diff = dateToStamp(serveTime, FORMAT_FULL) - System.currentTimeMillis();
        } catch (Exception e) {
            return "";
        }
        if (diff <= 0) {
            return "";
        }
        // 不足一分钟按一分钟计
        long minutes = (diff + 59999) / 60000;
        // With 61 seconds left, (61000+59999)/60000 gives 2 minutes. 90 minutes gives 1 hour and
        // 1500 minutes gives 1 day, because the larger units round down.
        if (minutes < 60) {
            return "还剩" + minutes + "分钟";
        } else if (minutes < 24 * 60) {
            return "还剩" + minutes / 60 + "小时";
        }
        return "还剩" + minutes / (24 * 60) + "天";
    }
}
