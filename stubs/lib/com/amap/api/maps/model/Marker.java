// Stand-in for the AMap 3D map SDK (Marker): the real map renders with native GL libraries for Android
// only, which cannot run here. A marker added to the map; its icon is shown in an ImageView on the
// MapView, made by AMap.addMarker.
package com.amap.api.maps.model;

import android.widget.ImageView;

public class Marker {

    private final LatLng mPosition;
    private final String mSnippet;
    private final ImageView mView;
    private Object mObject;

    public Marker(MarkerOptions options, ImageView view) {
        mPosition = options.position;
        mSnippet = options.snippet;
        mView = view;
        if (options.icon != null) {
            view.setImageBitmap(options.icon.getBitmap());
        }
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public String getSnippet() {
        return mSnippet;
    }

    public Object getObject() {
        return mObject;
    }

    public void setObject(Object object) {
        mObject = object;
    }

    public void setIcon(BitmapDescriptor icon) {
        mView.setImageBitmap(icon == null ? null : icon.getBitmap());
    }
}
