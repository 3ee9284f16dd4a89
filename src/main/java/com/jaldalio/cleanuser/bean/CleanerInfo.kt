/*
 * Gson maps a cleaner's avatar URL, description and name from their capitalized JSON keys.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class CleanerInfo(
    @SerializedName("AvartarUrl") val avartarUrl: String,
    @SerializedName("Description") val description: String,
    @SerializedName("Name") val name: String
)
