/*
 * Event carrying a region name plus longitude and latitude as strings; cityCode stays null unless
 * the four-argument constructor sets it.
 */
package com.jaldalio.cleanuser.event

/**
 * *  首页定位修改成功
 */
class HomeCitySelectEvent(var regionName: String?, var longitude: String?, var latitude: String?) {
    var cityCode: String? = null //城市Code
    constructor(regionName: String?, longitude: String?, latitude: String?, cityCode: String?) : this(regionName, longitude, latitude) {
        this.cityCode = cityCode
    }
}
