// Stand-in for the AMap 3D map SDK (LatLng): the real map renders with native GL libraries for Android
// only, which cannot run here. A point in degrees.
package com.amap.api.maps.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
