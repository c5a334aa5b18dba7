/*
 * Shared string and number constants: three SimpleDateFormat-style date patterns, a token string,
 * picture size, page size, and a code value.
 */
package com.lenovo.weart.utils;

public class ConstantsUtils {


    public static String YYYY_MM = "yyyy-MM";
    public static String YYYY_MM_DD = "yyyy-MM-dd";
    public static String YYYY_MM_DDHH = "yyyy-MM-dd HH:mm:ss";

    public static String TOKEN = "YOUR_TOKEN";

    public static int PICSIZE = 256;

    public static String PAGESIZE = "20";
    public static String YANCODE = "3";
}
