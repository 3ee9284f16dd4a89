package com.jaldalio.cleanuser.bean

/**
 * ProductId is an Int, unlike CleanProductBean's String, so converting between them needs parsing.
 */
data class CleanType(
    val ImageUrl: String,
    val Name: String,
    val PriceString: String,
    val ProductId: Int,
    val ProductType: Int,
    val Summary: String

)
