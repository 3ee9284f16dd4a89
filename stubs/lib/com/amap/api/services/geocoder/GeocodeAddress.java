// Stand-in for the AMap search SDK (GeocodeAddress): the real SDK asks AMap's public geocoding web
// service, which cannot be reached here. One place found for a name.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class GeocodeAddress {

    private final String mFormatAddress;
    private final String mAdcode;
    private final LatLonPoint mLatLonPoint;

    GeocodeAddress(String formatAddress, String adcode, LatLonPoint latLonPoint) {
        mFormatAddress = formatAddress;
        mAdcode = adcode;
        mLatLonPoint = latLonPoint;
    }

    public final String getFormatAddress() {
        return mFormatAddress;
    }

    public final String getAdcode() {
        return mAdcode;
    }

    public final LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }
}
