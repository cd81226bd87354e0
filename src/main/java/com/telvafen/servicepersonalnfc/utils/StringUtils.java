/*
 * String checks and conversions: URL prefix test, rounding money to cents, turning yyyy-MM-dd
 * HH:mm into Chinese display patterns, comma splitting, password and phone regexes, and day
 * differences. Parse failures fall back to the input string or 0 instead of throwing.
 */
package com.telvafen.servicepersonalnfc.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否为网络地址
     */
    public static boolean isUrl(String str) {
        return str != null && (str.startsWith("http://") || str.startsWith("https://"));
    }

    /**
     * 金额保留两位小数（四舍五入）
     */
    public static double setMoney(double money) {
        // Going through Double.toString keeps the decimal as written: 2.675 becomes 2.68. new
        // BigDecimal(2.675) would start from 2.67499… and give 2.67.
        return new BigDecimal(Double.toString(money)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 拜访列表时间：yyyy-MM-dd HH:mm -> MM月dd日 HH:mm
     */
    public static String conversionTimeFormat(String time) {
        return reformat(time, "MM月dd日 HH:mm");
    }

    /**
     * 拜访详情时间：yyyy-MM-dd HH:mm -> yyyy年MM月dd日 HH:mm
     */
    public static String getDateString2(String time) {
        return reformat(time, "yyyy年MM月dd日 HH:mm");
    }

    private static String reformat(String time, String toFormat) {
        try {
            return new SimpleDateFormat(toFormat, Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time));
        } catch (ParseException e) {
            // On a parse failure the original text is shown unchanged.
            return time;
        }
    }

    /**
     * 按逗号拆分
     */
    public static String[] splitStringWhitCommas(String str) {
        if (isEmpty(str)) {
            return new String[0];
        }
        // split drops trailing empty parts: "a,b," gives ["a","b"], but ",a" keeps a leading "".
        return str.split(",");
    }

    /**
     * 密码须为字母和数字组合
     */
    public static boolean ispsd(String psd) {
        // The lookaheads require at least one digit and one ASCII letter, and only those
        // characters are allowed. "abc123" passes, while "abcdef" and "abc_12" fail. There is no
        // length limit.
        return psd != null && psd.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9A-Za-z]+$");
    }

    /**
     * 手机号或固话（可带区号）
     */
    public static boolean isMobileOrPhone(String str) {
        // The mobile form is 11 digits starting with 1 and then 3–9. The landline form is 7–8
        // digits, optionally preceded by 0 plus two or three digits and an optional hyphen.
        return str != null && (str.matches("^1[3-9]\\d{9}$") || str.matches("^(0\\d{2,3}-?)?\\d{7,8}$"));
    }

    /**
     * 相差天数，date2 晚于 date1 时为正（yyyy-MM-dd）
     */
    public static long calDateDifferentDay(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // Integer division truncates. Across a daylight-saving change in the default zone, a
            // span one hour short of a day counts as one day fewer.
            return (sdf.parse(date2).getTime() - sdf.parse(date1).getTime()) / (24L * 60 * 60 * 1000);
        } catch (ParseException e) {
            return 0;
        }
    }
}
