// Stand-in for the Baidu map SDK's camera state: centre point and zoom level.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Only the centre and the zoom are kept; the SDK's MapStatus also carries rotate, overlook and
 * targetScreen.
 */
public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        // 替身没有屏幕坐标，只接受调用
        public Builder targetScreen(Point targetScreen) {
            return this;
        }

        /** 未设置的部分（null / NaN）应用时保持地图原值 */
        public MapStatus build() {
            return new MapStatus(target, zoom);
        }
    }
}
