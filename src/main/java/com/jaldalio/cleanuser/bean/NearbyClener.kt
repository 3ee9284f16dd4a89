/*
 * Avatar URL and position for one entry; coordinates are strings, so parse before numeric use.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class NearbyClener(
    @SerializedName("AvartarUrl") val avartarUrl: String,
    @SerializedName("Latitude") val latitude: String,
    @SerializedName("Longitude") val longitude: String
)
