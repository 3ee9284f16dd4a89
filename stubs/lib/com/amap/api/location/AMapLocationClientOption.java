// Stand-in for the AMap location SDK (AMapLocationClientOption): the real SDK goes to public servers once
// started, which cannot happen here. Holds the settings the app makes; the stand-in client reads only
// onceLocation and interval.
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * Holds only Hight_Accuracy, while the AMap SDK's enum also has Battery_Saving and
     * Device_Sensors, so code that names either of those modes does not compile against this stub.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /**
     * Holds only HTTP, while the SDK's enum also has HTTPS.
     */
    public enum AMapLocationProtocol {
        HTTP
    }

    private static AMapLocationProtocol sLocationProtocol = AMapLocationProtocol.HTTP;

    private AMapLocationMode mLocationMode = AMapLocationMode.Hight_Accuracy;
    private boolean mGpsFirst;
    private long mHttpTimeOut = 30000;
    private long mInterval = 2000;
    private boolean mNeedAddress = true;
    private boolean mOnceLocation;
    private boolean mOnceLocationLatest;
    private boolean mSensorEnable;
    private boolean mWifiScan = true;
    private boolean mLocationCacheEnable = true;

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
        sLocationProtocol = protocol;
    }

    public AMapLocationMode getLocationMode() {
        return mLocationMode;
    }

    public void setLocationMode(AMapLocationMode locationMode) {
        mLocationMode = locationMode;
    }

    public boolean isGpsFirst() {
        return mGpsFirst;
    }

    public void setGpsFirst(boolean gpsFirst) {
        mGpsFirst = gpsFirst;
    }

    public long getHttpTimeOut() {
        return mHttpTimeOut;
    }

    public void setHttpTimeOut(long httpTimeOut) {
        mHttpTimeOut = httpTimeOut;
    }

    public long getInterval() {
        return mInterval;
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public boolean isNeedAddress() {
        return mNeedAddress;
    }

    public void setNeedAddress(boolean needAddress) {
        mNeedAddress = needAddress;
    }

    public boolean isOnceLocation() {
        return mOnceLocation;
    }

    public void setOnceLocation(boolean onceLocation) {
        mOnceLocation = onceLocation;
    }

    public boolean isOnceLocationLatest() {
        return mOnceLocationLatest;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
        mOnceLocationLatest = onceLocationLatest;
    }

    public boolean isSensorEnable() {
        return mSensorEnable;
    }

    public void setSensorEnable(boolean sensorEnable) {
        mSensorEnable = sensorEnable;
    }

    public boolean isWifiScan() {
        return mWifiScan;
    }

    public void setWifiScan(boolean wifiScan) {
        mWifiScan = wifiScan;
    }

    public boolean isLocationCacheEnable() {
        return mLocationCacheEnable;
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
        mLocationCacheEnable = locationCacheEnable;
    }
}
