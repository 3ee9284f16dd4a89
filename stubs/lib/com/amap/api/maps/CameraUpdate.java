// Stand-in for the AMap 3D map SDK (CameraUpdate): the real map renders with native GL libraries for
// Android only, which cannot run here. A camera change made by CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class CameraUpdate {

    private final CameraPosition mPosition;
    private final LatLng mTarget;
    private final float mZoom;

    CameraUpdate(CameraPosition position, LatLng target, float zoom) {
        mPosition = position;
        mTarget = target;
        mZoom = zoom;
    }

    // A whole camera position replaces the current one; a target and zoom keep the current tilt and
    // bearing; an update made from a null position changes nothing.
    CameraPosition applyTo(CameraPosition current) {
        if (mPosition != null) {
            return mPosition;
        }
        if (mTarget != null) {
            return new CameraPosition(mTarget, mZoom, current.tilt, current.bearing);
        }
        return current;
    }
}
