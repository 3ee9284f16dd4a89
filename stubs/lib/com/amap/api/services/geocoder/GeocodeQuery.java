// Stand-in for the AMap search SDK (GeocodeQuery): the real SDK asks AMap's public geocoding web service,
// which cannot be reached here. A place name to look up, and the city to look in.
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    private final String mLocationName;
    private final String mCity;

    public GeocodeQuery(String locationName, String city) {
        mLocationName = locationName;
        mCity = city;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public String getCity() {
        return mCity;
    }
}
