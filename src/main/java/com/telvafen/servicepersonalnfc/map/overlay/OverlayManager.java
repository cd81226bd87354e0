/*
 * Draws a route stored by a subclass as a start marker, an end marker and a polyline, frames the
 * route on the map, and labels taps on the two markers. Subclasses only set mRouteLine, and
 * addToMap and zoomToSpan both read its way points, so the data must be set first. The overlay
 * list records what addToMap added, and onMarkerClick uses each marker's place in that list to
 * pick its label.
 */
package com.telvafen.servicepersonalnfc.map.overlay;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.utils.MapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线覆盖物：起点、终点的 Marker 和路线折线。点击起点/终点显示对应的提示窗
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    BaiduMap mBaiduMap;
    Context mContext;
    //依次为起点、终点、折线
    private List<Overlay> mOverlayList = new ArrayList<>();

    public OverlayManager(BaiduMap baiduMap, Context context) {
        mBaiduMap = baiduMap;
        mContext = context;
    }

    //子类通过 setData 设置的路线
    RouteLine mRouteLine;

    public final void addToMap() {
        // The first and last way points become the markers. An empty list makes get(0) throw, and
        // a single point puts both markers on that one spot.
        List<LatLng> points = mRouteLine.getWayPoints();
        mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(points.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_visitinglocation))));
        mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_locationpoint_addressofservice))));
        mOverlayList.add(mBaiduMap.addOverlay(new PolylineOptions().points(points)));
    }

    /**
     * 缩放地图，使整条路线在视野内
     */
    public void zoomToSpan() {
        // Seeded with the opposite extremes, so the first way point replaces all four bounds.
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng p : mRouteLine.getWayPoints()) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        // The larger of the latitude and longitude spans decides the zoom, so a route that is
        // mostly east-west is framed by its width.
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        //跨度每减半放大一级，留一级边距；起终点重合时取最大级别
        float zoom = (float) Math.floor(Math.log(360 / span) / Math.log(2)) - 1;
        MapStatus status = new MapStatus.Builder().target(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2))
                .zoom(zoom).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // indexOf compares against the overlays that addToMap stored: 0 is the start marker and 1
        // the end marker. A marker not added here gives -1, and the method then returns false, so
        // the click is not consumed.
        int index = mOverlayList.indexOf(marker);
        if (index < 0) {
            return false;
        }
        MapUtil.showNodeInfoWindow(marker.getPosition(), mBaiduMap, mContext, index == 0 ? "起点" : "终点");
        return true;
    }
}
