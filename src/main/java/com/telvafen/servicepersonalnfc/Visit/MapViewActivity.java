/*
 * Shows a single located position on a Baidu map, with a marker and an info window holding its
 * address. The location is read in onBeforeSetContentLayout and the map is set up in initView.
 * setMaker then zooms to level 17, centres on the point, adds the marker and opens the window.
 * Tapping the marker reopens the window and tapping the map hides it. Two buttons zoom one level
 * in or out, and the MapView is given the activity's resume, pause and destroy calls.
 */
package com.telvafen.servicepersonalnfc.Visit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.MaDensityUtils;

public class MapViewActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {

    @BindView(R.id.bmapView)
    MapView bmapView;
    private int height;
    /**
     * Location read before the layout is set. setMaker and onMarkerClick dereference it, so it
     * must be set before initData runs.
     */
    private BDLocation bdLocation;
    private BaiduMap mBaiduMap;
    @Override
    public int getLayoutId() {
        return R.layout.activity_map_view;
    }
    @Override
    protected void onBeforeSetContentLayout() {
        bdLocation = ActivityUtils.getParcelableExtra(this);
    }
    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.nav_back);
        // With the built-in zoom controls hidden, zooming goes through the iv_zoomin and
        // iv_zoomout buttons handled in onClick.
        mBaiduMap = bmapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        //隐藏缩放控件
        bmapView.showZoomControls(false);

    }

    @Override
    public void initData() {


        setMaker();

    }

    private void setMaker() {
        LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
        mBaiduMap.setMapStatus(msu);


        //1、描绘图标
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_visitinglocation);
        height = descriptor.getBitmap().getHeight();
        //2、增加覆盖物属性、位置
        OverlayOptions option = new MarkerOptions().position(latLng).icon(descriptor);

        //3、覆盖物添加到地图中
        Marker marker = (Marker) mBaiduMap.addOverlay(option);


        // The address is stored on the marker under the "extras:location" key.
        Bundle bundle = new Bundle();
        bundle.putString("extras:location", bdLocation.getAddrStr());//地址信息
        marker.setExtraInfo(bundle);


        // Centres on the point after the zoom change above; only the centre moves, so zoom level
        // 17 is kept.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        // This activity receives marker taps, which reopen the window, and map taps, which hide
        // it.
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);


        //设置popup
        View localeView = LayoutInflater.from(this).inflate(R.layout.pop_map_view, null);
        TextView tvLocation = (TextView) localeView.findViewById(R.id.tv_location);
        TextView tvLocationTitle = (TextView) localeView.findViewById(R.id.tv_location_title);
        tvLocationTitle.setText("定位地址");
        tvLocation.setText(bdLocation.getAddrStr());

        LatLng markerPosition = marker.getPosition();
        // The y offset is 29 dp converted to pixels and negated. onMarkerClick uses the same
        // offset, so a reopened window sits where the first one did.
        InfoWindow mInfoWindow = new InfoWindow(localeView, markerPosition, -MaDensityUtils.dp2px(this,29));
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    @Override
    public int setTitleResource() {
        return R.string.mapview_title;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //        在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        bmapView.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        //        在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        bmapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //        在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        bmapView.onPause();
    }
    @Override
    public boolean onMarkerClick(Marker marker) {

        String location = marker.getExtraInfo().getString("extras:location");//取出地址

        //设置popup
        //获取布局
        View localeView = LayoutInflater.from(this).inflate(R.layout.pop_map_view, null);
        TextView tvLocation = (TextView) localeView.findViewById(R.id.tv_location);
        TextView tvLocationTitle = (TextView) localeView.findViewById(R.id.tv_location_title);
        tvLocationTitle.setText("定位地址");
        // The window shows bdLocation's address, the same string stored on the marker in setMaker.
        tvLocation.setText(bdLocation.getAddrStr());

        LatLng markerPosition = marker.getPosition();
        InfoWindow mInfoWindow = new InfoWindow(localeView, markerPosition, -MaDensityUtils.dp2px(this,29));
        mBaiduMap.showInfoWindow(mInfoWindow);
        // Returning true marks the marker tap as handled.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // 隐藏弹框
        mBaiduMap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        // Returning false leaves POI taps unhandled here.
        return false;
    }

    @OnClick({R.id.iv_zoomin, R.id.iv_zoomout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_zoomin:
                // Each tap changes the zoom by one level: zoomIn here, zoomOut below.
                MapStatusUpdate msuIn = MapStatusUpdateFactory.zoomIn();
                mBaiduMap.setMapStatus(msuIn);
                break;
            case R.id.iv_zoomout:
                MapStatusUpdate msuOut = MapStatusUpdateFactory.zoomOut();
                mBaiduMap.setMapStatus(msuOut);
                break;
        }
    }

}
