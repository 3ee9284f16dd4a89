/*
 * Gson maps a cleaning special from JSON; productId and productType are integers, and the price is
 * kept as text in priceString.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class CleaningSpecials(
    @SerializedName("ProductId") val productId: Int,
    @SerializedName("ImageUrl") val imageUrl: String,
    @SerializedName("Name") val name: String,
    @SerializedName("Summary") val summary: String,
    @SerializedName("ProductType") val productType: Int,
    @SerializedName("PriceString") val priceString: String
)
