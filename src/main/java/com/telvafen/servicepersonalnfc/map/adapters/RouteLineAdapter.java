/*
 * Fills one two-line row per route: the first line is the type's title plus a 1-based index, and
 * the second is the total distance and the estimated time. Rows are read from a caller-owned list
 * on each call, and the Type chosen at construction sets the title for every row.
 */
package com.telvafen.servicepersonalnfc.map.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.RouteLine;

import java.util.List;

/**
 * 路线列表：方案名，全程距离和预计时间
 */
public class RouteLineAdapter extends BaseAdapter {

    private Context mContext;
    private List<? extends RouteLine> mRouteLines;
    private Type mType;

    public RouteLineAdapter(Context context, List<? extends RouteLine> routeLines, Type type) {
        mContext = context;
        mRouteLines = routeLines;
        mType = type;
    }

    @Override
    public int getCount() {
        return mRouteLines.size();
    }

    @Override
    public Object getItem(int position) {
        return mRouteLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered; recycled rows are
            // reused and have their text overwritten.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        RouteLine line = mRouteLines.get(position);
        int distance = line.getDistance();
        //不足一分钟按一分钟
        int minutes = Math.max(1, Math.round(line.getDuration() / 60f));
        // Below 1000 m the distance is shown as whole metres, otherwise as kilometres with one
        // decimal: 1500 m gives 1.5.
        String distanceText = distance < 1000 ? distance + "米" : String.format("%.1f公里", distance / 1000f);
        // Hours appear from 60 minutes on: 135 minutes gives 2 hours and 15 minutes, through
        // integer division and remainder.
        String timeText = minutes < 60 ? minutes + "分钟" : minutes / 60 + "小时" + minutes % 60 + "分钟";
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mType.title + (position + 1));
        ((TextView) convertView.findViewById(android.R.id.text2)).setText("全程" + distanceText + "，约" + timeText);
        return convertView;
    }

    public enum Type {
        TRANSIT_ROUTE("公交方案"),
        DRIVING_ROUTE("路线"),
        WALKING_ROUTE("步行路线");

        private final String title;

        Type(String title) {
            this.title = title;
        }
    }
}
