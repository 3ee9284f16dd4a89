// Stand-in for the AMap 3D map SDK (BitmapDescriptorFactory): the real map renders with native GL
// libraries for Android only, which cannot run here.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
