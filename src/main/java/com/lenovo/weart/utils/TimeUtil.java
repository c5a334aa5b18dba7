/*
 * Turns a past Date into a relative Chinese label by comparing its distance from now against fixed
 * unit lengths, largest first.
 */
package com.lenovo.weart.utils;

import java.util.Date;

public class TimeUtil {

    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    /**
     * A month is counted as 31 days, so a year here is 372 days.
     */
    private static final long month = 31 * day;// 月
    private static final long year = 12 * month;// 年

    /**
     * 返回文字描述的日期
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        // A future date gives a negative difference, which falls through every check to "刚刚".
        long diff = new Date().getTime() - date.getTime();
        long r = 0;
        if (diff > year) {
            r = (diff / year);
            return r + "年前";
        }
        if (diff > month) {
            // A difference of 40 days gives 40/31 = 1, so the result is "1个月前".
            r = (diff / month);
            return r + "个月前";
        }
        if (diff > day) {
            r = (diff / day);
            return r + "天前";
        }
        if (diff > hour) {
            r = (diff / hour);
            return r + "个小时前";
        }
        // The comparisons are strict, so exactly 60,000 ms still returns "刚刚".
        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        return "刚刚";
    }
}
