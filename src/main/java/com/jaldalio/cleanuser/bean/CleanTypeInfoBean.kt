/*
 * Gson fills this clean-type record from the four capitalized JSON keys in SerializedName.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * Read-only counterpart of CleanTypeInfo, without ProductType.
 */
data class CleanTypeInfoBean(
    @SerializedName("CleanTypeString") val cleanTypeString: String,
    @SerializedName("ImageUrl") val imageUrl: String,
    @SerializedName("NumberString") val numberString: String,
    @SerializedName("Title") val title: String

)
