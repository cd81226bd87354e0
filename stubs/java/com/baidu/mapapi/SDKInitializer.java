// Stand-in for the Baidu map SDK's initializer: keeps the application context, nothing else.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
        BMapManager.context = context.getApplicationContext();
    }

    public static void setCoordType(CoordType coordType) {
        // 替身的坐标一律是 bd09ll，无需转换
    }
}
