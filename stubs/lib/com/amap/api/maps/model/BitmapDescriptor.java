// Stand-in for the AMap 3D map SDK (BitmapDescriptor): the real map renders with native GL libraries for
// Android only, which cannot run here. A marker icon.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final Bitmap mBitmap;

    BitmapDescriptor(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    Bitmap getBitmap() {
        return mBitmap;
    }
}
