// Stand-in for the Baidu map SDK's map controller (no renderer): keeps the camera state, overlays
// and listeners; an InfoWindow's view is shown as a child of the MapView.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private final MapView mapView;
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(0, 0), 12f);
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindow infoWindow;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapType(int mapType) {
        // 替身不绘制底图，只接受调用
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.applyTo(status);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlays.add(overlay);
        return overlay;
    }

    /** 当前地图上的覆盖物（替身专用，供检查） */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /** 清除所有覆盖物和信息窗 */
    public void clear() {
        overlays.clear();
        hideInfoWindow();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** 点击地图（MapView 的底图被点击时调用）：通知 OnMapClickListener，位置取地图中心 */
    void performMapClick() {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(status.target);
        }
    }

    /** 点击 Marker（替身没有绘制，由调用方模拟点击）：通知 OnMarkerClickListener */
    public boolean performMarkerClick(Marker marker) {
        return markerClickListener != null && overlays.contains(marker) && markerClickListener.onMarkerClick(marker);
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (window.view.getParent() != null) {
            ((ViewGroup) window.view.getParent()).removeView(window.view);
        }
        // The window is centred in the MapView and only shifted down by yOffset. The LatLng passed
        // to InfoWindow is dropped, whereas the SDK anchors the window at that map position.
        window.view.setTranslationY(window.yOffset);
        mapView.addView(window.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            mapView.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }
}
