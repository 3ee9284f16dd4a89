package com.jaldalio.cleanuser.bean

/**
 * All four counts are non-null Ints; data-class equality compares every one of them.
 */
data class ProductOrder(
    val Delivered: Int,
    val PendingComment: Int,
    val PendingDeliver: Int,
    val PendingPayment: Int
)
