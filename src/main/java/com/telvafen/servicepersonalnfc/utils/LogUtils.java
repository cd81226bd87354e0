/*
 * Writes error-level messages to Logcat under one fixed tag.
 */
package com.telvafen.servicepersonalnfc.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "servicepersonalnfc";

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
