// Stand-in for the Baidu map SDK's polyline options.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    @Override
    Overlay create() {
        return new Polyline(new ArrayList<>(points));
    }
}
