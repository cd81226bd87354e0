// Stand-in for the Baidu search SDK's driving route line.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

import java.util.List;

public class DrivingRouteLine extends RouteLine {
    DrivingRouteLine(List<LatLng> wayPoints, double speed) {
        super(wayPoints, speed);
    }
}
