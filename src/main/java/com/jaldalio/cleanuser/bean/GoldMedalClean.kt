package com.jaldalio.cleanuser.bean

/**
 * Every property is non-null, and data-class equality compares all of them, including both lists
 * element by element.
 */
data class GoldMedalClean(
    val LastId: Int,
    val Id: String,
    val RealName: String,
    val Age: String,
    val WorkingYears: Int,
    val FullName: String,
    val Code: String,
    val CodeName: String,
    val NativePlace: String,
    val CleanTypes: List<String>,
    val StarCount: Int,
    val RatingNumber: Int,
    val Avatar: String,
    val IsOutRange: Boolean,
    val FeatureLabel: List<FeatureLabelBean>
)
