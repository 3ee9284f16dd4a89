package com.jaldalio.cleanuser.bean

/**
 * Equality and hashCode are generated from all four constructor properties.
 */
data class QualityServcies(
    val Description: String,
    val ImageUrl: String,
    val Name: String,
    val NavigationUrl: String
)
