// Stand-in for the Baidu search SDK's route line: its way points, length (m) and duration (s).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

public class RouteLine {
    private final List<LatLng> wayPoints;
    private final int distance;
    private final int duration;

    /** 长度取各段大圆距离之和，时长按给定速度（米/秒）估算 */
    protected RouteLine(List<LatLng> wayPoints, double speed) {
        this.wayPoints = wayPoints;
        double d = 0;
        for (int i = 1; i < wayPoints.size(); i++) {
            d += DistanceUtil.getDistance(wayPoints.get(i - 1), wayPoints.get(i));
        }
        distance = (int) Math.round(d);
        duration = (int) Math.round(d / speed);
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
