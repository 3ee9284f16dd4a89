/*
 * Size and display data decoded by Gson; all fields are var, so they stay writable after parsing.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class ProductInfo(
    @SerializedName("ProductSize") var productSize: String,
    @SerializedName("SizeTitle") var sizeTitle: String,
    @SerializedName("Name") var name: String,
    @SerializedName("ImageUrl") var imageUrl: String
)
