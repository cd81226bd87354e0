/*
 * Returns the current display width in pixels from the resources' metrics, which changes with
 * orientation.
 */
package com.telvafen.servicepersonalnfc.utils;

import android.content.Context;

/**
 * 系统信息
 */
public class SystemUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
