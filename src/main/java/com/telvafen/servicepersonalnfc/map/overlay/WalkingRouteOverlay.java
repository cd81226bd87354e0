/*
 * Carries a Baidu walking route line into the shared overlay base; setData only stores it in the
 * inherited field, replacing any earlier line.
 */
package com.telvafen.servicepersonalnfc.map.overlay;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

public class WalkingRouteOverlay extends OverlayManager {

    public WalkingRouteOverlay(BaiduMap baiduMap, Context context) {
        super(baiduMap, context);
    }

    public void setData(WalkingRouteLine line) {
        mRouteLine = line;
    }
}
