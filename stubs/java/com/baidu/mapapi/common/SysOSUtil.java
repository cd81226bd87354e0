// Stand-in for the Baidu map SDK's system helper: the screen density.
package com.baidu.mapapi.common;

import android.content.res.Resources;

public class SysOSUtil {

    public static int getDensityDpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }
}
