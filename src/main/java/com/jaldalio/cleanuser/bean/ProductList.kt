package com.jaldalio.cleanuser.bean

/**
 * The price is held as a String, so it cannot be summed or compared numerically.
 */
data class ProductList(
    val ProductId: Int,
    val ImageUrl: String,
    val Name: String,
    val Summary: String,
    val ProductType: Int,
    val PriceString: String
)
