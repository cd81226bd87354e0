/*
 * Wraps one location client in a lazily created, process-wide instance that asks for a
 * high-accuracy fix that includes an address. setMyLocationListener must come before
 * startLocation, because the result goes straight to that single listener. When a result arrives,
 * the client is stopped first and the listener runs afterwards.
 */
package com.telvafen.servicepersonalnfc.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.telvafen.servicepersonalnfc.base.BaseApplication;

/**
 * 定位的单例：每调用一次 startLocation 回调一次定位结果，然后停止定位
 */
public class MyLocation implements BDLocationListener {

    private static MyLocation instance;
    private LocationClient mLocationClient;
    private MyLocationListener mListener;

    private MyLocation() {
        mLocationClient = new LocationClient(BaseApplication.instance);
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        //只定位一次，需要地址信息
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * synchronized so that concurrent first calls create only one client and register this object
     * as its listener only once.
     */
    public static synchronized MyLocation getInstance() {
        if (instance == null) {
            instance = new MyLocation();
        }
        return instance;
    }

    /**
     * Replaces any earlier listener. It returns this so a call chain can end in startLocation.
     */
    public MyLocation setMyLocationListener(MyLocationListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Each call restarts the client, and the resulting fix goes to whichever listener is set at
     * the moment it arrives.
     */
    public void startLocation() {
        mLocationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        //先停止，回调里可以再次开始定位
        mLocationClient.stop();
        mListener.onReceiveLocation(bdLocation);
    }

    public interface MyLocationListener {
        void onReceiveLocation(BDLocation bdLocation);
    }
}
