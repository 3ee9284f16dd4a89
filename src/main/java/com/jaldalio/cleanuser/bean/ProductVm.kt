/*
 * Describes a product with its image, title, minimum unit and prices, mapped by Gson from
 * PascalCase JSON keys; unit and minimum unit come both as numbers and as ready-made strings.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * UnitPrice is read as an Int, while CompensatePrice is read as a Float.
 */
data class ProductVm(
    @SerializedName("CompensatePrice") val compensatePrice: Float,
    @SerializedName("Id") val id: Int,
    @SerializedName("ImageUrl") val imageUrl: String,
    @SerializedName("MinUnit") val minUnit: Int,
    @SerializedName("MinUnitString") val minUnitString: String,
    @SerializedName("ProductType") val productType: Int,
    @SerializedName("Title") val title: String,
    @SerializedName("UnitPrice") val unitPrice: Int,
    @SerializedName("UnitPriceString") val unitPriceString: String
)
