package com.jaldalio.cleanuser.bean

/**
 * Same fields as CleanType, but ProductId is a String here rather than an Int.
 */
data class CleanProductBean(
    val ImageUrl: String,
    val Name: String,
    val PriceString: String,
    val ProductId: String,
    val ProductType: Int,
    val Summary: String
)
