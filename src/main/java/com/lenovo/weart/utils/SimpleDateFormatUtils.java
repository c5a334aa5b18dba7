/*
 * Converts between Date and text with a new SimpleDateFormat on each call, in the default locale.
 */
package com.lenovo.weart.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期和文字按格式（如 ConstantsUtils.YYYY_MM_DD）互转。
 */
public class SimpleDateFormatUtils {

    /**
     * 按格式解析文字；不是这个格式的日期（如占位文字 "请选择入学时间"、空串或 null）抛 ParseException。
     */
    public static Date getDataByFormatString(String pattern, String text) throws ParseException {
        if (text == null) {
            throw new ParseException("null", 0);
        }
        // DateFormat.parse reads from the start of the text and ignores characters after a match;
        // text whose start doesn't fit the pattern, including an empty string, throws
        // ParseException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }

    public static String getFormatStrByPatternAndDate(String pattern, Date date) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
