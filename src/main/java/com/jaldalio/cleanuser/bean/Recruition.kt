/*
 * Holds one item's title, image URL and navigation URL, each read by Gson from its JSON key.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class Recruition(
    @SerializedName("ImageUrl") val imageUrl: String,
    @SerializedName("NavigationUrl") val navigationUrl: String,
    @SerializedName("Title") val title: String
)
