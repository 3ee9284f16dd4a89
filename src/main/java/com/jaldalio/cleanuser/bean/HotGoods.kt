package com.jaldalio.cleanuser.bean

/**
 * Price is stored as text, so parse it before any arithmetic or numeric comparison.
 */
data class HotGoods(
    val Description: String,
    val ImageUrl: String,
    val NavigationUrl: String,
    val Price: String,
    val Title: String
)
