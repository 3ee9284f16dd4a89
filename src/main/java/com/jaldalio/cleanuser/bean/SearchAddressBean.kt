/*
 * Describes one address search result, read by Gson from capitalized JSON keys.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * The position is given twice: as Double latitude and longitude and as a separate location string.
 */
data class SearchAddressBean(
    @SerializedName("Adcode") val adcode: String,//行政区划代码
    @SerializedName("Address") val address: String,
    @SerializedName("District") val district: String,//所属区县
    @SerializedName("Latitude") val latitude: Double,//地址所在纬度
    @SerializedName("Location") val location: String,//坐标点
    @SerializedName("Longitude") val longitude: Double,//地址所在经度
    @SerializedName("Name") val name: String//地址名
)
