package com.jaldalio.cleanuser.bean

/**
 * Each city carries its own region list; data-class equality compares the whole list too.
 */
data class OpenCityBean(val CityId: String, val CityName: String, val OpenRegions: List<OpenRegion>)
