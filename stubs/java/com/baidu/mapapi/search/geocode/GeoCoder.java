// Stand-in for Baidu's geocoding server: looks the address up in the class-path gazetteer
// /baidu/gazetteer.properties (address=lat,lng) and answers on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

public class GeoCoder {
    private static Properties gazetteer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** 地址本身、或加上城市名（"厦门"/"厦门市"）后在地名表中，即为找到 */
    public void geocode(GeoCodeOption option) {
        // Unlike the SDK, whose geocode returns a boolean and asks Baidu's servers, this returns
        // nothing and looks only in the gazetteer, and the result is posted even when nothing is
        // found.
        final GeoCodeResult result = new GeoCodeResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        String city = option.city == null ? "" : option.city;
        String address = option.address == null ? "" : option.address;
        for (String key : new String[]{address, city + address, city + "市" + address}) {
            String value = gazetteer().getProperty(key);
            if (!address.isEmpty() && value != null) {
                String[] ll = value.split(",");
                result.location = new LatLng(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()));
                result.address = key;
                result.error = SearchResult.ERRORNO.NO_ERROR;
                break;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static synchronized Properties gazetteer() {
        if (gazetteer == null) {
            Properties p = new Properties();
            try (Reader in = new InputStreamReader(GeoCoder.class.getResourceAsStream("/baidu/gazetteer.properties"), "UTF-8")) {
                p.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            gazetteer = p;
        }
        return gazetteer;
    }
}
