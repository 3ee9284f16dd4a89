package com.jaldalio.cleanuser.bean

/**
 * Equality and hashCode are generated from all three constructor properties.
 */
data class Recruition(
    val ImageUrl: String,
    val NavigationUrl: String,
    val Title: String
)
