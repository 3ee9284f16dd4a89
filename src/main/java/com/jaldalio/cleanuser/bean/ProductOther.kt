package com.jaldalio.cleanuser.bean

/**
 * Equality and hashing cover all three fields, so a matching ProductId alone does not make two
 * instances equal.
 */
data class ProductOther(
        val ProductId   :Int,
        val ProductType :Int,
        val Name        :String
    )
