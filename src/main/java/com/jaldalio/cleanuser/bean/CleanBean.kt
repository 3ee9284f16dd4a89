/*
 * Maps one cleaner entry from JSON via Gson keys: profile, rating, service types, distance,
 * coordinates, out-of-range flag, reservation time and anonymity flag.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * As a plain class rather than a data class, equality is by reference; isCheck has no
 * SerializedName, so Gson reads it under its own field name.
 */
class CleanBean(
    @SerializedName("Avatar") var avatar: String,
    @SerializedName("CleanTypes") var cleanTypes: List<String>,
    @SerializedName("Distance") var distance: String,
    @SerializedName("Id") var id: String,
    @SerializedName("NativePlace") var nativePlace: String,
    @SerializedName("Rate") var rate: String,
    @SerializedName("RatingNumber") var ratingNumber: Int,
    @SerializedName("RealName") var realName: String,
    @SerializedName("StarCount") var starCount: Float,
    @SerializedName("Longitude") var longitude: Double,
    @SerializedName("Latitude") var latitude: Double,
    var isCheck: Boolean,
    @SerializedName("IsOutRange") var isOutRange: Boolean, //在range之外
    @SerializedName("LastId") var lastId: Int,
    @SerializedName("ReserveTime") var reserveTime: String,
    @SerializedName("IsAnonymous") var isAnonymous: Boolean
)
