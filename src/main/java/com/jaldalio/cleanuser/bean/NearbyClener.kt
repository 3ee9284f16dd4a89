package com.jaldalio.cleanuser.bean

/**
 * Coordinates are strings here, unlike the Double coordinates in MapSelectAddressEvent.
 */
data class NearbyClener(
    val AvartarUrl: String,
    val Latitude: String,
    val Longitude: String
)
