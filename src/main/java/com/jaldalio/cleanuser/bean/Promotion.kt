/*
 * Carries one promotion entry read from JSON by Gson: title, description, image URL and navigation
 * URL, plus the DisplayOrder and PromoType integers.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class Promotion(
    @SerializedName("Description") val description: String,
    @SerializedName("DisplayOrder") val displayOrder: Int,
    @SerializedName("PromoType") val promoType: Int,
    @SerializedName("ImageUrl") val imageUrl: String,
    @SerializedName("NavigationUrl") val navigationUrl: String,
    @SerializedName("Title") val title: String
)
