package com.jaldalio.cleanuser.bean

/**
 * Every field is var, including isCheck, so mutation changes equals() and hashCode().
 */
data class TimeInfo(
    var Status: Int,
    var Time:String,
    var TimeString:String,
    var isCheck: Boolean
)
