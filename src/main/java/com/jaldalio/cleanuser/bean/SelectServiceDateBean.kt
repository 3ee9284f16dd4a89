package com.jaldalio.cleanuser.bean

/**
 * DayInfos and TimeInfos are separate vars, and either can be reassigned or empty.
 */
data class SelectServiceDateBean(
    var DayInfos: List<DayInfo>,
    var TimeInfos: List<TimeInfo>
)
