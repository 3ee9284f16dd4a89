/*
 * A region reduced to its name and code, with no coordinates, for Gson.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class OpenRegion1(
    @SerializedName("RegionName") val regionName: String,
    @SerializedName("RegionCode") val regionCode: String
)
