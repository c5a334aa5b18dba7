/*
 * Checks mobile-number and password formats with whole-string regular expressions; null input
 * returns false.
 */
package com.lenovo.weart.utils;

import java.util.regex.Pattern;

/**
 * 手机号、密码的格式校验。
 */
public class PhoneAuthUtils {

    /** 11 位手机号：1 开头，第二位 3-9。 */
    public static boolean isPhone(String phone) {
        return phone != null && Pattern.matches("1[3-9]\\d{9}", phone);
    }

    /** 6-15 位，英文和数字都要有，不含其他字符。 */
    public static boolean isPasswordNF(String password) {
        // The two lookaheads reject strings made only of digits or only of letters; for example,
        // "abc123" passes and "123456" fails.
        return password != null && Pattern.matches("(?![0-9]+$)(?![A-Za-z]+$)[0-9A-Za-z]{6,15}", password);
    }
}
