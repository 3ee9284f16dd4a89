/*
 * Gson decodes one product group, and its ProductList array becomes a list of ProductList items,
 * one per element.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("ImageUrl") val imageUrl: String,
    @SerializedName("Name") val name: String,
    @SerializedName("ProductType") val productType: Int,
    @SerializedName("ProductList") val productList: List<ProductList>
)
