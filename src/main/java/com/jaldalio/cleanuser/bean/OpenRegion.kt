/*
 * Holds one region's coordinates, name and code, which Gson reads from capitalized JSON keys.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class OpenRegion(
    @SerializedName("Latitude") val latitude: Double,
    @SerializedName("Longitude") val longitude: Double,
    @SerializedName("RegionName") val regionName: String,
    @SerializedName("RegionCode") val regionCode: String
)
