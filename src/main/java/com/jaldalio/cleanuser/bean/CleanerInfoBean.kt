/*
 * Same keys and property types as CleanerInfo, so one JSON object maps into either class.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class CleanerInfoBean(
    @SerializedName("AvartarUrl") val avartarUrl: String,
    @SerializedName("Description") val description: String,
    @SerializedName("Name") val name: String
)
