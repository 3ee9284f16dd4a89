/*
 * Gson fills this cleaner card from JSON by the capitalized keys; rate stays a string while both
 * counts are integers.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class CleanerCardInfoVm(
    @SerializedName("Avatar") val avatar: String,
    @SerializedName("Id") val id: String,
    @SerializedName("Name") val name: String,
    @SerializedName("OrderCount") val orderCount: Int,
    @SerializedName("Rate") val rate: String,
    @SerializedName("RatingNumber") val ratingNumber: Int
)
