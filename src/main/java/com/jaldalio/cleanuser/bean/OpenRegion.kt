package com.jaldalio.cleanuser.bean

/**
 * Equal regions need equal latitude, longitude, name and code; coordinates are Double.
 */
data class OpenRegion(
    val Latitude: Double,
    val Longitude: Double,
    val RegionName: String,
    val RegionCode: String
)
