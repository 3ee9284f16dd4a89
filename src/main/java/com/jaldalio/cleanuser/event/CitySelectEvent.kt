package com.jaldalio.cleanuser.event

/**
 * *  选择城市
 */
class CitySelectEvent(var cityName: String?, var cityId: String?)
