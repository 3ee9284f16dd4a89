// Stand-in for the AMap search SDK (RegeocodeAddress): the real SDK asks AMap's public geocoding web
// service, which cannot be reached here. The address found at a point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String mFormatAddress;
    private final String mAdCode;

    RegeocodeAddress(String formatAddress, String adCode) {
        mFormatAddress = formatAddress;
        mAdCode = adCode;
    }

    public final String getFormatAddress() {
        return mFormatAddress;
    }

    public final String getAdCode() {
        return mAdCode;
    }
}
