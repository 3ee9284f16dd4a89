package com.jaldalio.cleanuser.bean

/**
 * SubStatus is the only mutable field, and it takes part in equals and hashCode.
 */
data class OrderInfo(
    val Address: String,
    val DateCreatedStr: String,
    val OrderNo: String,
    val OrderStatus: Int,
    val Phone: String,
    var SubStatus: Int,
    val UserName: String
) {

}
