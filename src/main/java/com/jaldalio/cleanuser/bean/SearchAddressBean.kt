package com.jaldalio.cleanuser.bean

/**
 * Latitude and Longitude are non-null Doubles, so every result must carry both.
 */
data class SearchAddressBean(
    val Adcode: String,//行政区划代码
    val Address: String,
    val District: String,//所属区县
    val Latitude: Double,//地址所在纬度
    val Location: String,//坐标点
    val Longitude: Double,//地址所在经度
    val Name: String//地址名
)
