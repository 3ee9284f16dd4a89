package com.jaldalio.cleanuser.bean

/**
 * Same name and code as OpenRegion, but without any coordinates.
 */
data class OpenRegion1(
    val RegionName: String,
    val RegionCode: String
)
