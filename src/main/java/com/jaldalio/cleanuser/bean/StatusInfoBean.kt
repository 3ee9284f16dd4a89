package com.jaldalio.cleanuser.bean

/**
 * Mirrors StatusInfo, but values of the two types never compare equal.
 */
data class StatusInfoBean(
    val DateStr: String,
    val Description: String
)
