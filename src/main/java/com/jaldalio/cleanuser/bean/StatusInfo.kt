package com.jaldalio.cleanuser.bean

/**
 * Same fields as StatusInfoBean, yet data-class equals() never matches across the two types.
 */
data class StatusInfo(
    val DateStr: String,
    val Description: String
)
