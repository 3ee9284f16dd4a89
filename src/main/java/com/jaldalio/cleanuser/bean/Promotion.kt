package com.jaldalio.cleanuser.bean

/**
 * Two promotions compare equal only when all six fields match, DisplayOrder included.
 */
data class Promotion(
    val Description: String,
    val DisplayOrder: Int,
    val PromoType: Int,
    val ImageUrl: String,
    val NavigationUrl: String,
    val Title: String
)
