/*
 * Event carrying an integer position, stored in a nullable var.
 */
package com.jaldalio.cleanuser.event

/**
 * *  高德定位跳转
 */
class AMapPositionEvent(position: Int) {
    var position: Int? = position
}
