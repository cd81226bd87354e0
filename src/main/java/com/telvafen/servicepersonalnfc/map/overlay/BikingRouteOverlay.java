/*
 * Hands a biking route to the shared overlay. setData must run before addToMap or zoomToSpan,
 * because both read the stored line.
 */
package com.telvafen.servicepersonalnfc.map.overlay;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.BikingRouteLine;

public class BikingRouteOverlay extends OverlayManager {

    public BikingRouteOverlay(BaiduMap baiduMap, Context context) {
        super(baiduMap, context);
    }

    public void setData(BikingRouteLine line) {
        mRouteLine = line;
    }
}
