/*
 * Groups the day entries and time entries, each list read by Gson from its capitalized JSON key.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class SelectServiceDateBean(
    @SerializedName("DayInfos") var dayInfos: List<DayInfo>,
    @SerializedName("TimeInfos") var timeInfos: List<TimeInfo>
)
