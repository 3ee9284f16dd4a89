package com.jaldalio.cleanuser.bean

/**
 * Not a data class, so equality is by reference; every field stays mutable.
 */
class CleanBean(
    var Avatar: String,
    var CleanTypes: List<String>,
    var Distance: String,
    var Id: String,
    var NativePlace: String,
    var Rate: String,
    var RatingNumber: Int,
    var RealName: String,
    var StarCount: Float,
    var Longitude: Double,
    var Latitude: Double,
    var isCheck: Boolean,
    var IsOutRange: Boolean, //在range之外
    var LastId: Int,
    var ReserveTime: String,
    var IsAnonymous: Boolean
)
