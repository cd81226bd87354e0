/*
 * Helpers for the Baidu map SDK. fromAssetWithDpi turns the bitmap loaded for a file name into a
 * marker descriptor, enlarged according to screen density, and returns null on any failure.
 * showNodeInfoWindow centres the map on a point and opens an info window showing a title.
 */
package com.telvafen.servicepersonalnfc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.common.SysOSUtil;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.commonutils.a;
import com.telvafen.servicepersonalnfc.R;

public class MapUtil {
    /**
     * 根据手机分辨率从 asset 读取图片
     *
     * @param fileName
     *            文件名称
     * @return 读取的图片
     */
    @SuppressWarnings("deprecation")
    public static BitmapDescriptor fromAssetWithDpi(String fileName) {
        Context mContext = BMapManager.getContext();
        // Without an SDK context no descriptor can be built, so null is returned instead of
        // throwing.
        if (mContext == null) {
            return null;
        }
        try {

            Bitmap bitmap = a.a(fileName, mContext);
            if (bitmap == null) {
                return null;
            }

            BitmapDescriptor mBd = null;
            int mDensity = SysOSUtil.getDensityDpi();
            // 由于assets路径没有资源信息，所以要根据当前屏幕分辨率自行决定是否放大

            Bitmap mMarker = null;
            // Densities above 480 dpi get a 2x enlargement, so a 40x40 source becomes 80x80; at or
            // below 480 the enlargement is 1.5x, giving 60x60.
            if (mDensity > 480) {
                Matrix matrix = new Matrix();
                matrix.postScale(2, 2);

                // Passing the matrix with filtering on yields a new, smoothed bitmap at the scaled
                // size.
                mMarker = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                mBd = BitmapDescriptorFactory.fromBitmap(mMarker);
            } else if (mDensity > 320 && mDensity <= 480) {
                Matrix matrix = new Matrix();
                matrix.postScale(1.5f, 1.5f);

                mMarker = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                mBd = BitmapDescriptorFactory.fromBitmap(mMarker);
            } else {
                Matrix matrix = new Matrix();
                matrix.postScale(1.5f, 1.5f);

                mMarker = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                mBd = BitmapDescriptorFactory.fromBitmap(mMarker);
            }

            // Both bitmaps are recycled once the descriptor exists, so neither may be used after
            // this point.
            bitmap.recycle();
            if (mMarker != null) {
                mMarker.recycle();
            }

            return mBd;
        } catch (Exception e) {
            // Any failure while loading or scaling is logged and reported as null, so callers must
            // null-check the descriptor.
            e.printStackTrace();
            return null;
        }

    }

    public static void showNodeInfoWindow(LatLng nodeLatLan, BaiduMap mBaiduMap, Context mContext, String title){
        // The map is re-centred on the node first, so the info window opens at the middle of the
        // map.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLatLan));
        // Inflated with a null parent, so layout params on the root view of pop_map_infoview are
        // not applied.
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_map_infoview, null);
        TextView popText=(TextView) popupView.findViewById(R.id.tv_location_title);
        popText.setText(title);
        // A y-offset of 0 anchors the window directly at the node position.
        InfoWindow info = new InfoWindow(popupView, nodeLatLan, 0);
        mBaiduMap.showInfoWindow(info);
    }
}
