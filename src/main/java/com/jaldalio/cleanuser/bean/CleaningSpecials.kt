package com.jaldalio.cleanuser.bean

/**
 * The price is held only as text in PriceString; there is no numeric price field.
 */
data class CleaningSpecials(
    val ProductId: Int,
    val ImageUrl: String,
    val Name: String,
    val Summary: String,
    val ProductType: Int,
    val PriceString: String
)
