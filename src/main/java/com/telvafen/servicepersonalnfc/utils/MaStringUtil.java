/*
 * Null-tolerant string helpers: an emptiness check and concatenation that skips null parts and
 * never returns null.
 */
package com.telvafen.servicepersonalnfc.utils;

/**
 * 字符串工具
 */
public class MaStringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null 转为 ""，多个参数时拼接
     */
    public static String stringsIsEmpty(String... strs) {
        // Behaves exactly like stringsAdd: a single null gives "", and ("a", null, "b") gives
        // "ab".
        return stringsAdd(strs);
    }

    /**
     * 拼接字符串，忽略 null
     */
    public static String stringsAdd(String... strs) {
        StringBuilder sb = new StringBuilder();
        if (strs != null) {
            for (String s : strs) {
                if (s != null) {
                    sb.append(s);
                }
            }
        }
        return sb.toString();
    }
}
