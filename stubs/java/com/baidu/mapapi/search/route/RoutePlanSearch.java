// Stand-in for Baidu's route planning server: answers, on the main looper, one straight route
// line between the two nodes (transit also a second line through a corner), with its great-circle
// length and a duration from a typical speed.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Arrays;
import java.util.List;

public class RoutePlanSearch {
    // 各方式的估算速度，米/秒
    private static final double WALK_SPEED = 1.2, BIKE_SPEED = 4.0, DRIVE_SPEED = 8.0, TRANSIT_SPEED = 5.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * The search methods here return nothing, where the SDK's return a boolean for whether the
     * request went out; every answer, found or not, arrives later on the main looper.
     */
    public void walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        List<LatLng> points = points(option.from, option.to);
        if (points != null) {
            result.routeLines.add(new WalkingRouteLine(points, WALK_SPEED));
        }
        answer(result, !result.routeLines.isEmpty(), new Runnable() {
            @Override
            public void run() {
                listener.onGetWalkingRouteResult(result);
            }
        });
    }

    public void bikingSearch(BikingRoutePlanOption option) {
        final BikingRouteResult result = new BikingRouteResult();
        List<LatLng> points = points(option.from, option.to);
        if (points != null) {
            result.routeLines.add(new BikingRouteLine(points, BIKE_SPEED));
        }
        answer(result, !result.routeLines.isEmpty(), new Runnable() {
            @Override
            public void run() {
                listener.onGetBikingRouteResult(result);
            }
        });
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        List<LatLng> points = points(option.from, option.to);
        if (points != null) {
            result.routeLines.add(new DrivingRouteLine(points, DRIVE_SPEED));
        }
        answer(result, !result.routeLines.isEmpty(), new Runnable() {
            @Override
            public void run() {
                listener.onGetDrivingRouteResult(result);
            }
        });
    }

    /** 公交需要城市，给出两个方案 */
    public void transitSearch(TransitRoutePlanOption option) {
        final TransitRouteResult result = new TransitRouteResult();
        List<LatLng> points = points(option.from, option.to);
        if (points != null && option.city != null && !option.city.isEmpty()) {
            result.routeLines.add(new TransitRouteLine(points, TRANSIT_SPEED));
            LatLng corner = new LatLng(points.get(1).latitude, points.get(0).longitude);
            result.routeLines.add(new TransitRouteLine(Arrays.asList(points.get(0), corner, points.get(1)), TRANSIT_SPEED));
        }
        answer(result, !result.routeLines.isEmpty(), new Runnable() {
            @Override
            public void run() {
                listener.onGetTransitRouteResult(result);
            }
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** 起终点都有位置时，返回直线路线的两个点，否则 null */
    private static List<LatLng> points(PlanNode from, PlanNode to) {
        if (from == null || to == null || from.location == null || to.location == null) {
            return null;
        }
        return Arrays.asList(from.location, to.location);
    }

    private void answer(SearchResult result, boolean found, final Runnable call) {
        result.error = found ? SearchResult.ERRORNO.NO_ERROR : SearchResult.ERRORNO.RESULT_NOT_FOUND;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    call.run();
                }
            }
        });
    }
}
