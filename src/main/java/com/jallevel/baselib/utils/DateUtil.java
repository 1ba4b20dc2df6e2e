/*
 * Converts between Date and text with SimpleDateFormat patterns in the default locale and time
 * zone, and computes the date one year after a given time.
 */
package com.jallevel.baselib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    /**
     * 解析 "yyyy-MM-dd HH:mm:ss"，格式不符时返回 null
     */
    public static Date StrToDate(String str) {
        try {
            // A new formatter is made on each call because SimpleDateFormat instances are not
            // thread-safe. Parsing is lenient, so a month of 13 rolls into the following year
            // instead of failing.
            return new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS).parse(str);
        } catch (ParseException e) {
            LogUtil.e("日期解析失败:" + str);
            return null;
        }
    }

    public static String DateToStr(Date date, String pattern) {
        // Throws NullPointerException for a null date.
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 当前时间按 pattern 格式化
     */
    public static String getCurrentDate(String pattern) {
        return DateToStr(new Date(), pattern);
    }

    /**
     * 给定毫秒时间一年之后的日期，按 pattern 格式化
     */
    public static String getNextYearData(Long timeMillis, String pattern) {
        Calendar calendar = Calendar.getInstance();
        // timeMillis is unboxed here, so null throws NullPointerException.
        calendar.setTimeInMillis(timeMillis);
        // Calendar clamps the day, so a leap-day input lands on the last day of February.
        calendar.add(Calendar.YEAR, 1);
        return DateToStr(calendar.getTime(), pattern);
    }

    /**
     * 当前时间一年之后的日期，按 pattern 格式化
     */
    public static String getNextYearDate(String pattern) {
        return getNextYearData(System.currentTimeMillis(), pattern);
    }
}
