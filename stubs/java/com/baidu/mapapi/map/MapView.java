// Stand-in for the Baidu map SDK's map view (no renderer): a plain FrameLayout whose first child is
// a blank map surface (a tap on it is a map click) and which holds its BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View surface = new View(context);
        surface.setBackgroundColor(0xFFE8E4DA);
        surface.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.performMapClick();
            }
        });
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        // 替身不绘制自带的缩放控件
    }

    public void onResume() {
        // 替身没有渲染线程，无需恢复
    }

    public void onPause() {
        // 替身没有渲染线程，无需暂停
    }

    public void onDestroy() {
        map.clear();
    }
}
