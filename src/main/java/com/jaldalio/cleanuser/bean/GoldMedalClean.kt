/*
 * Holds one cleaner record as Gson maps it from JSON, each property bound to a capitalized key by
 * @SerializedName, so Kotlin names can change without altering the wire format.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality and hashCode compare all fifteen properties, including both lists
 * element by element.
 */
data class GoldMedalClean(
    @SerializedName("LastId") val lastId: Int,
    @SerializedName("Id") val id: String,
    @SerializedName("RealName") val realName: String,
    @SerializedName("Age") val age: String,
    @SerializedName("WorkingYears") val workingYears: Int,
    @SerializedName("FullName") val fullName: String,
    @SerializedName("Code") val code: String,
    @SerializedName("CodeName") val codeName: String,
    @SerializedName("NativePlace") val nativePlace: String,
    @SerializedName("CleanTypes") val cleanTypes: List<String>,
    @SerializedName("StarCount") val starCount: Int,
    @SerializedName("RatingNumber") val ratingNumber: Int,
    @SerializedName("Avatar") val avatar: String,
    @SerializedName("IsOutRange") val isOutRange: Boolean,
    @SerializedName("FeatureLabel") val featureLabel: List<FeatureLabelBean>
)
