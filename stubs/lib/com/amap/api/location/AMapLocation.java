// Stand-in for the AMap location SDK (AMapLocation): the real SDK goes to public servers once started,
// which cannot happen here. A fix with the address parts the app reads, or a failed one: an error code
// other than 0 and no position (0, 0), as the SDK reports a failure.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final String mAdCode;
    private final String mProvince;
    private final String mCity;
    private final String mDistrict;
    private final String mAddress;
    private int mErrorCode;

    AMapLocation(double latitude, double longitude, String adCode, String province, String city,
                 String district, String address) {
        super("amap");
        setLatitude(latitude);
        setLongitude(longitude);
        mAdCode = adCode;
        mProvince = province;
        mCity = city;
        mDistrict = district;
        mAddress = address;
    }

    AMapLocation(int errorCode) {
        this(0, 0, "", "", "", "", "");
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getAddress() {
        return mAddress;
    }
}
