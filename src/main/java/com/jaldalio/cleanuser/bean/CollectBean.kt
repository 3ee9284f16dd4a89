package com.jaldalio.cleanuser.bean

/**
 * Equality, hashCode and copy cover all twelve fields, so entries match only if every field
 * matches.
 */
data class CollectBean(
    val Avatar: String,
    val CleanTypes: List<String>,
    val Distance: String,
    val Id: String,
    val IsOutRange: Boolean,
    val LastId: Int,
    val NativePlace: String,
    val Rate: String,
    val RatingNumber: Int,
    val RealName: String,
    val ReserveTime: String,
    val StarCount: Float
)
