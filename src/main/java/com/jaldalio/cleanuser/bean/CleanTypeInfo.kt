/*
 * Gson fills this clean-type entry from JSON by the capitalized SerializedName keys.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is var, so values can be changed after parsing.
 */
data class CleanTypeInfo(
    @SerializedName("ImageUrl") var imageUrl: String,
    @SerializedName("Title") var title: String,
    @SerializedName("CleanTypeString") var cleanTypeString: String,
    @SerializedName("ProductType") var productType: Int,
    @SerializedName("NumberString") var numberString: String
)
