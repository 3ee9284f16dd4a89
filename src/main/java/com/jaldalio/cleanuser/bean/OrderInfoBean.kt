package com.jaldalio.cleanuser.bean

/**
 * Same as OrderInfo but without OrderStatus, and here SubStatus is read-only.
 */
data class OrderInfoBean(
    val Address: String,
    val DateCreatedStr: String,
    val OrderNo: String,
    val Phone: String,
    val SubStatus: Int,
    val UserName: String
)
