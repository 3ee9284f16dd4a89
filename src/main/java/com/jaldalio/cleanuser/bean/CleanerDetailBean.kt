/*
 * Gson maps a cleaner detail response here by capitalized keys; every property is var and only
 * comment is nullable, so it may be absent.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class CleanerDetailBean(
    @SerializedName("Cleaner") var cleaner: Cleaner,
    @SerializedName("Comment") var comment: Comment?,
    @SerializedName("IsFavorite") var isFavorite: Boolean,
    @SerializedName("Rate") var rate: String,
    @SerializedName("RatingNumber") var ratingNumber: Int,
    @SerializedName("Distance") var distance: String,
    @SerializedName("CleanTypes") var cleanTypes: MutableList<String>,
    @SerializedName("OrderCount") var orderCount: Int
)
