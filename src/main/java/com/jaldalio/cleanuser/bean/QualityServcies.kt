/*
 * Holds one service entry mapped from JSON by Gson: a name, a description, an image URL and a
 * navigation URL, all strings.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class QualityServcies(
    @SerializedName("Description") val description: String,
    @SerializedName("ImageUrl") val imageUrl: String,
    @SerializedName("Name") val name: String,
    @SerializedName("NavigationUrl") val navigationUrl: String
)
