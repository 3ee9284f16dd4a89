package com.jaldalio.cleanuser.bean

/**
 * This has the same three fields as CleanerInfoBean, but its equals never matches that type.
 */
data class CleanerInfo(
    val AvartarUrl: String,
    val Description: String,
    val Name: String
)
