// Stand-in for the Baidu location SDK's client (the location device): reports the network fix
// described in the class-path file /baidu/location.properties on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
    private static Properties device;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /** 每次扫描给出一个定位结果；scanSpan >= 1000 时按间隔重复，直到 stop */
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            // Every scan reports the same fix, read once from the resource and then cached,
            // whereas the SDK reports a newly measured position on each scan.
            BDLocation location = fix();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored here, whereas the SDK's client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(scan);
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation fix() {
        Properties p = device();
        BDLocation location = new BDLocation();
        location.locType = Integer.parseInt(p.getProperty("loc_type"));
        location.setLatitude(Double.parseDouble(p.getProperty("latitude")));
        location.setLongitude(Double.parseDouble(p.getProperty("longitude")));
        if (option.isNeedAddress) {
            location.setAddr(new Address.Builder().province(p.getProperty("province")).city(p.getProperty("city"))
                    .district(p.getProperty("district")).street(p.getProperty("street"))
                    .streetNumber(p.getProperty("street_number")).build());
        }
        return location;
    }

    private static synchronized Properties device() {
        if (device == null) {
            Properties p = new Properties();
            try (Reader in = new InputStreamReader(LocationClient.class.getResourceAsStream("/baidu/location.properties"), "UTF-8")) {
                p.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            device = p;
        }
        return device;
    }
}
