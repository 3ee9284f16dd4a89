package com.jaldalio.cleanuser.bean

/**
 * Equality and hashing compare all three fields, and never match a CleanerInfo instance.
 */
data class CleanerInfoBean(
    val AvartarUrl: String,
    val Description: String,
    val Name: String
)
