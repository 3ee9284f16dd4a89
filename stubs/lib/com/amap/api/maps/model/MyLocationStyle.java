// Stand-in for the AMap 3D map SDK (MyLocationStyle): the real map renders with native GL libraries for
// Android only, which cannot run here. The app only creates one and hands it to the map.
package com.amap.api.maps.model;

public class MyLocationStyle {
}
