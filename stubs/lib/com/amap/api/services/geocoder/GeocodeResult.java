// Stand-in for the AMap search SDK (GeocodeResult): the real SDK asks AMap's public geocoding web
// service, which cannot be reached here. The answer to a GeocodeQuery.
package com.amap.api.services.geocoder;

import java.util.List;

public class GeocodeResult {

    private final GeocodeQuery mQuery;
    private final List<GeocodeAddress> mAddressList;

    public GeocodeResult(GeocodeQuery query, List<GeocodeAddress> addressList) {
        mQuery = query;
        mAddressList = addressList;
    }

    public GeocodeQuery getGeocodeQuery() {
        return mQuery;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return mAddressList;
    }
}
