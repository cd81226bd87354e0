// Stand-in for the Baidu map SDK's camera change.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private static final float MIN_ZOOM = 3f, MAX_ZOOM = 21f;

    private final LatLng target;
    private final float zoom;
    private final float zoomBy;

    MapStatusUpdate(LatLng target, float zoom, float zoomBy) {
        this.target = target;
        this.zoom = zoom;
        this.zoomBy = zoomBy;
    }

    MapStatus applyTo(MapStatus status) {
        float z = Float.isNaN(zoom) ? status.zoom + zoomBy : zoom;
        return new MapStatus(target != null ? target : status.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z)));
    }
}
