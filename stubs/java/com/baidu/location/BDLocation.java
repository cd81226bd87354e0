// Stand-in for the Baidu location SDK's location fix.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {
    /** 网络定位结果 */
    public static final int TypeNetWorkLocation = 161;

    /**
     * locType has no public setter here, so a fix built in code reports 0 unless it came from a
     * parcel; the SDK's BDLocation has a public setLocType.
     */
    int locType;
    private double latitude;
    private double longitude;
    private Address addr;

    public BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddr(Address addr) {
        this.addr = addr;
    }

    public String getAddrStr() {
        return addr == null ? null : addr.address;
    }

    public String getCity() {
        return addr == null ? null : addr.city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(locType);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeStringArray(addr == null ? null : new String[]{addr.country, addr.province, addr.city,
                addr.district, addr.street, addr.streetNumber});
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation location = new BDLocation();
            location.locType = in.readInt();
            location.latitude = in.readDouble();
            location.longitude = in.readDouble();
            String[] p = in.createStringArray();
            if (p != null) {
                location.addr = new Address.Builder().country(p[0]).province(p[1]).city(p[2])
                        .district(p[3]).street(p[4]).streetNumber(p[5]).build();
            }
            return location;
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
