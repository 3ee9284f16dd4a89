// Stand-in for the AMap 3D map SDK (AMap): the real map renders with native GL libraries for Android
// only, which cannot run here. A plain renderer: it keeps the camera position, the markers and the
// listeners the app sets. Each marker is shown as an ImageView with its icon on the MapView, placed
// around the camera target by a flat projection of the zoom level (256 pixels for the whole world at
// zoom 0); a tap on it calls the OnMarkerClickListener. A tap on the MapView itself calls the
// OnMapClickListener with the camera target. Camera changes take effect at once, without animation.
// The info window adapter is kept but no info window is shown.
package com.amap.api.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    private final MapView mMapView;
    private final UiSettings mUiSettings = new UiSettings();
    private final List<Shown> mShown = new ArrayList<>();
    private CameraPosition mCameraPosition = new CameraPosition(new LatLng(0, 0), 10f, 0f, 0f);
    private boolean mMyLocationEnabled;
    private MyLocationStyle mMyLocationStyle;
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapClickListener mOnMapClickListener;
    private InfoWindowAdapter mInfoWindowAdapter;

    AMap(MapView mapView) {
        mMapView = mapView;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public MyLocationStyle getMyLocationStyle() {
        return mMyLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return mCameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        mCameraPosition = update.applyTo(mCameraPosition);
        mMapView.requestLayout();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public Marker addMarker(MarkerOptions options) {
        ImageView view = new ImageView(mMapView.getContext());
        final Marker marker = new Marker(options, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMarkerClickListener != null) {
                    mOnMarkerClickListener.onMarkerClick(marker);
                }
            }
        });
        mShown.add(new Shown(marker, options, view));
        mMapView.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    // Removes every marker.
    public void clear() {
        for (Shown shown : mShown) {
            mMapView.removeView(shown.view);
        }
        mShown.clear();
    }

    void performMapClick() {
        if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(mCameraPosition.target);
        }
    }

    void layoutMarkers(int width, int height) {
        LatLng target = mCameraPosition.target;
        double pixelsPerDegree = 256 * Math.pow(2, mCameraPosition.zoom) / 360;
        for (Shown shown : mShown) {
            LatLng position = shown.marker.getPosition() != null ? shown.marker.getPosition() : target;
            int x = width / 2 + (int) Math.round((position.longitude - target.longitude) * pixelsPerDegree);
            int y = height / 2 - (int) Math.round((position.latitude - target.latitude) * pixelsPerDegree);
            int w = shown.view.getMeasuredWidth();
            int h = shown.view.getMeasuredHeight();
            int left = x - Math.round(shown.options.getAnchorU() * w);
            int top = y - Math.round(shown.options.getAnchorV() * h);
            shown.view.layout(left, top, left + w, top + h);
        }
    }

    private static class Shown {
        final Marker marker;
        final MarkerOptions options;
        final ImageView view;

        Shown(Marker marker, MarkerOptions options, ImageView view) {
            this.marker = marker;
            this.options = options;
            this.view = view;
        }
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
