/*
 * Shows a service address on a Baidu map, taking the address from the SendList passed in the
 * launching intent. initData geocodes that address within Xiamen, and onGetGeoCodeResult marks the
 * returned point with the address it found. If that first lookup fails, it asks MyLocation for the
 * device position and geocodes that city's government building instead, marking it with a note
 * that no detailed address was found. The LOCATION counter carries this two-stage state between
 * the asynchronous callbacks. The map view and the geocoder follow the activity's resume, pause
 * and destroy calls.
 */
package com.telvafen.servicepersonalnfc.map;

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
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.telvafen.servicepersonalnfc.R;
import com.telvafen.servicepersonalnfc.base.BaseActivity;
import com.telvafen.servicepersonalnfc.bean.SendListEntity;
import com.telvafen.servicepersonalnfc.utils.ActivityUtils;
import com.telvafen.servicepersonalnfc.utils.MaDensityUtils;

public class MapActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {

    @BindView(R.id.bmapView)
    MapView bmapView;
    private BaiduMap mBaiduMap;
    /**
     * Created with the activity so initData can register the listener and geocode at once;
     * released in onDestroy.
     */
    private GeoCoder geoCoder = GeoCoder.newInstance();
    SendListEntity.SendList sendList;
    /**
     * Counts lookup stages: 0 before any result, 1 after a first success or while the location
     * fallback runs; a fallback success sets it back to 0.
     */
    private int LOCATION = 0;//位置查询类型

    @Override
    protected void onBeforeSetContentLayout() {
        super.onBeforeSetContentLayout();
        if (getIntent() != null) {
            // sendList stays null when there is no intent; initData then geocodes an empty
            // address.
            sendList = (SendListEntity.SendList) ActivityUtils.getSerializableExtra(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    public void initView() {
        setCivLeftImage(R.mipmap.nav_back);
    }

    @Override
    public void initData() {
        mBaiduMap = bmapView.getMap();
        // 普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //隐藏自带的缩放控件
        bmapView.showZoomControls(false);
        geoCoder.setOnGetGeoCodeResultListener(this);
        // The result arrives asynchronously in onGetGeoCodeResult, which is why the listener is
        // registered on the line before.
        geoCoder.geocode(new GeoCodeOption().city("厦门").address(sendList == null ? "" : (sendList.getShowAddress() + "")));
    }

    /**
     * 界面的定位
     */
    private void initLocation(LatLng point, String address) {
        //设置地图的缩放比例
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
        mBaiduMap.setMapStatus(msu);
        //这个时候已经获得了对应的经纬度 就可以定位到界面上了
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_locationpoint_addressofservice);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        //在地图上添加Marker，并显示
        Marker marker = (Marker) (mBaiduMap.addOverlay(option));

        // Centring runs after the zoom, so the view ends at level 17 over the marker point.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(point);
        mBaiduMap.setMapStatus(update);

        //覆盖物的点击事件
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);

        View mPopView = LayoutInflater.from(this).inflate(R.layout.pop_map_view, null);
        TextView tvLocation = mPopView.findViewById(R.id.tv_location);
        tvLocation.setText(address);
        LatLng ll = marker.getPosition();
        // The 29 dp offset is converted to pixels for the screen density and moves the popup
        // vertically away from the marker position.
        InfoWindow mInfoWindow = new InfoWindow(mPopView, ll, -MaDensityUtils.dp2px(this, 29));
        mBaiduMap.showInfoWindow(mInfoWindow);//显示的pop
    }

    @Override
    public int setTitleResource() {
        return R.string.map;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A failed lookup, or one with no result, falls back to the device location and then
        // geocodes that city's government building. A failed fallback ends the search.
        if (geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
            if (LOCATION > 0) {
                return;
            }
            //第一次未找到详细位置后，再次的进行定位的查找
            LOCATION++;
            showProgress();
            // Only a first failure gets here: LOCATION has just gone from 0 to 1, and the location
            // callback starts the second lookup.
            MyLocation.getInstance().setMyLocationListener(new MyLocation.MyLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // The progress shown before the location request is closed on every location
                    // callback, whatever its fix type.
                    closeProgress();
                    // Only a network-based fix starts the second geocode; any other fix type
                    // leaves the map with no marker.
                    if (bdLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
                        // Searches country-wide for the fix's city name with 市政府 appended, so the
                        // result is a fixed landmark in the user's city.
                        geoCoder.geocode(new GeoCodeOption().city("中国").address(bdLocation.getCity() + "市政府"));
                    }
                }
            }).startLocation();
        } else {
            if (LOCATION == 0) {
                //第一次的查询结果
                //如果查询到，在地图界面显示标记
                LOCATION++;
                initLocation(geoCodeResult.getLocation(), geoCodeResult.getAddress());
            } else {
                //清空次数
                LOCATION = 0;
                // Marks the government building with a notice that the detailed address was not
                // found. Resetting the counter to 0 lets a later failure start the fallback again.
                initLocation(geoCodeResult.getLocation(), "地图上未查询到详细地址");
            }
            return;
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // 反地理编码
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the tap unconsumed, and no marker action is defined.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView receives the activity's lifecycle calls, and the geocoder is released along
        // with it.
        bmapView.onDestroy();
        geoCoder.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        bmapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    /**
     * These buttons replace the built-in zoom controls that initData hides; each tap steps the
     * zoom in or out.
     */
    @OnClick({R.id.iv_add, R.id.iv_reduce})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                //进行放大
                MapStatusUpdate zoomIn = MapStatusUpdateFactory.zoomIn();
                mBaiduMap.setMapStatus(zoomIn);
                break;
            case R.id.iv_reduce:
                //进行缩小
                MapStatusUpdate zoomOut = MapStatusUpdateFactory.zoomOut();
                mBaiduMap.setMapStatus(zoomOut);
                break;
        }
    }
}
