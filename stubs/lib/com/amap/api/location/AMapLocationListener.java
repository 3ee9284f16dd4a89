// Stand-in for the AMap location SDK (AMapLocationListener): the real SDK goes to public servers once
// started, which cannot happen here. Receives the fixes that AMapLocationClient reports.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
