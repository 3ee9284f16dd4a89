/*
 * Models one JSON record that Gson fills by matching each PascalCase key named in @SerializedName,
 * so Kotlin property names can change without breaking parsing.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * Distance and Rate are kept as text, while StarCount is a float.
 */
data class CollectBean(
    @SerializedName("Avatar") val avatar: String,
    @SerializedName("CleanTypes") val cleanTypes: List<String>,
    @SerializedName("Distance") val distance: String,
    @SerializedName("Id") val id: String,
    @SerializedName("IsOutRange") val isOutRange: Boolean,
    @SerializedName("LastId") val lastId: Int,
    @SerializedName("NativePlace") val nativePlace: String,
    @SerializedName("Rate") val rate: String,
    @SerializedName("RatingNumber") val ratingNumber: Int,
    @SerializedName("RealName") val realName: String,
    @SerializedName("ReserveTime") val reserveTime: String,
    @SerializedName("StarCount") val starCount: Float
)
