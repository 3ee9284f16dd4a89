/*
 * Gson maps a city's id, name and list of open regions into this immutable record.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class OpenCityBean(@SerializedName("CityId") val cityId: String, @SerializedName("CityName") val cityName: String, @SerializedName("OpenRegions") val openRegions: List<OpenRegion>)
