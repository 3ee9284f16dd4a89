/*
 * Binds the same six capitalized JSON keys as CleanProductBean for Gson parsing.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * Unlike CleanProductBean, ProductId is parsed as an Int.
 */
data class CleanType(
    @SerializedName("ImageUrl") val imageUrl: String,
    @SerializedName("Name") val name: String,
    @SerializedName("PriceString") val priceString: String,
    @SerializedName("ProductId") val productId: Int,
    @SerializedName("ProductType") val productType: Int,
    @SerializedName("Summary") val summary: String

)
