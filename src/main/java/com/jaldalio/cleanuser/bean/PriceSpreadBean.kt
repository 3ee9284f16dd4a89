/*
 * One price entry decoded by Gson; UnitPrice and ProductType are whole numbers, and the other
 * three fields are strings.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class PriceSpreadBean(
    @SerializedName("Description") val description: String,
    @SerializedName("ImageUrl") val imageUrl: String,
    @SerializedName("ProductType") val productType: Int,
    @SerializedName("Unit") val unit: String,
    @SerializedName("UnitPrice") val unitPrice: Int
)
