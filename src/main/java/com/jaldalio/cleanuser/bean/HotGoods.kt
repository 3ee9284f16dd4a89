/*
 * Carries one item's text, image and navigation link from JSON; Price stays a string, so nothing
 * here parses numbers.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class HotGoods(
    @SerializedName("Description") val description: String,
    @SerializedName("ImageUrl") val imageUrl: String,
    @SerializedName("NavigationUrl") val navigationUrl: String,
    @SerializedName("Price") val price: String,
    @SerializedName("Title") val title: String
)
