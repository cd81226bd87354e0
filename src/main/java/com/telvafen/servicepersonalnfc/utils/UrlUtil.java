/*
 * Percent-encodes strings for URLs as UTF-8. urlEncode encodes only CJK ideographs, a range of
 * compatibility and full-width forms, and spaces, leaving all other characters as typed;
 * urlEncode_address encodes every character. Both write spaces as %20 instead of the + that
 * URLEncoder produces.
 */
package com.telvafen.servicepersonalnfc.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtil {
    /**
     * 对中文地址进行编码
     *
     * @param value 中文
     * @return
     */
    public static String urlEncode(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            // Works on one UTF-16 unit at a time, so both surrogate halves of a character outside
            // the basic plane miss the ranges and are appended unchanged.
            String str = String.valueOf(value.charAt(i));
            // Example: "中 A" becomes "%E4%B8%AD%20A", and the letter A stays as typed.
            if (isCharacter(str) || " ".equals(str)) {
                try {
                    String encode = URLEncoder.encode(str, "UTF8");
                    sb.append(encode.replace("+", "%20"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                sb.append(str);
            }
        }
        return sb.toString();
    }

    /**
     * 判断是否是中文或者中文标点符号
     *
     * @param str
     * @return
     */
    public static boolean isCharacter(String str) {
        boolean flag = false;
        try {
            // Covers the main CJK ideograph block U+4E00–U+9FA5 and U+FE30–U+FFA0; a null argument
            // throws inside the try and yields false.
            if (str
                    .matches("[\\u4E00-\\u9FA5]+")) {
                flag = true;
            }
            if (str.matches("[\\uFE30-\\uFFA0]+")) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 对地址字段进行编码
     * 
     * @param value
     *            地址汉字
     * @return
     */
    public static String urlEncode_address(String value) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            String str = String.valueOf(value.charAt(i));
            try {
                // 编码
                String encode = URLEncoder.encode(str, "UTF8");
                sb.append(encode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // A literal + in the input was already encoded as %2B, so only the + that stands for a
        // space becomes %20.
        String replace = sb.toString().replace(
                "+", "%20");
        return replace;
    }
}
