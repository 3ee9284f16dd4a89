package com.jaldalio.cleanuser.bean

/**
 * UnitPrice is an Int, so it can only hold whole numbers, never fractional amounts.
 */
data class PriceSpreadBean(
    val Description: String,
    val ImageUrl: String,
    val ProductType: Int,
    val Unit: String,
    val UnitPrice: Int
)
