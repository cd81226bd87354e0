/*
 * Carries a Baidu transit route line into the shared overlay base; setData only stores the line in
 * the inherited field mRouteLine.
 */
package com.telvafen.servicepersonalnfc.map.overlay;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

public class TransitRouteOverlay extends OverlayManager {

    public TransitRouteOverlay(BaiduMap baiduMap, Context context) {
        super(baiduMap, context);
    }

    public void setData(TransitRouteLine line) {
        mRouteLine = line;
    }
}
