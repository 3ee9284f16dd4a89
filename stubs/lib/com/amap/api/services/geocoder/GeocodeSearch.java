// Stand-in for the AMap search SDK (GeocodeSearch): the real SDK asks AMap's public geocoding web
// service, which cannot be reached here. This one knows a single place: the location that the AMap
// location stand-in reports, given by the system property "amap.location" in the form
// latitude,longitude,adCode,province,city,district,address (see AMapLocationClient).
// - Reverse geocoding any point answers that place's province+city+district+address with its adCode.
// - Geocoding a name answers one place at that location, named city+name (the setting's city) with
//   its adCode, when the query's city is empty (nationwide) or that city; else no place.
// Answers are posted to the main looper with AMap's success code, 1000. Without the setting (or with a
// failed fix in it) there is no answer: the listener gets a null result with AMap's network-error code,
// 1806.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;

public final class GeocodeSearch {

    public static final String GPS = "gps";
    public static final String AMAP = "autonavi";

    private static final String LOCATION_PROPERTY = "amap.location";
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_NETWORK_ERROR = 1806;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public final void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public final void getFromLocationAsyn(final RegeocodeQuery query) {
        String[] place = readPlace();
        final RegeocodeResult result = place == null ? null : new RegeocodeResult(query,
                new RegeocodeAddress(place[3] + place[4] + place[5] + place[6], place[2]));
        final int code = result == null ? CODE_NETWORK_ERROR : CODE_SUCCESS;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    public final void getFromLocationNameAsyn(final GeocodeQuery query) {
        String[] place = readPlace();
        String city = query.getCity() == null ? "" : query.getCity();
        final GeocodeResult result = place == null ? null : new GeocodeResult(query, !city.isEmpty()
                && !city.equals(place[4]) ? Collections.<GeocodeAddress>emptyList()
                : Collections.singletonList(new GeocodeAddress(place[4] + query.getLocationName(), place[2],
                        new LatLonPoint(Double.parseDouble(place[0]), Double.parseDouble(place[1])))));
        final int code = result == null ? CODE_NETWORK_ERROR : CODE_SUCCESS;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGeocodeSearched(result, code);
                }
            }
        });
    }

    /** The setting's seven parts, absent ones as "", or null when there is no setting. */
    private static String[] readPlace() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null || value.trim().isEmpty() || value.startsWith("error,")) {
            return null;
        }
        String[] parts = value.split(",", 7);
        String[] place = new String[7];
        for (int i = 0; i < place.length; i++) {
            place[i] = i < parts.length ? parts[i] : "";
        }
        place[0] = place[0].trim();
        place[1] = place[1].trim();
        return place;
    }
}
