/*
 * Carries one product record that Gson fills from JSON, matching each capitalized key named in
 * SerializedName.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * ProductId stays a String here and the price is text.
 */
data class CleanProductBean(
    @SerializedName("ImageUrl") val imageUrl: String,
    @SerializedName("Name") val name: String,
    @SerializedName("PriceString") val priceString: String,
    @SerializedName("ProductId") val productId: String,
    @SerializedName("ProductType") val productType: Int,
    @SerializedName("Summary") val summary: String
)
