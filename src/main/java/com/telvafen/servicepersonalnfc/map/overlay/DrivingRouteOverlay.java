/*
 * Supplies a driving route as the line that the inherited addToMap and zoomToSpan draw and frame.
 * Call setData before either of them.
 */
package com.telvafen.servicepersonalnfc.map.overlay;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

public class DrivingRouteOverlay extends OverlayManager {

    public DrivingRouteOverlay(BaiduMap baiduMap, Context context) {
        super(baiduMap, context);
    }

    public void setData(DrivingRouteLine line) {
        mRouteLine = line;
    }
}
