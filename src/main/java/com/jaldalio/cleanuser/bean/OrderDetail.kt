package com.jaldalio.cleanuser.bean

/**
 * Groups six sections of one order, all declared non-null.
 */
data class OrderDetail(
    val ChargeInfo: ChargeInfo,
    val CleanerInfo: CleanerInfo,
    val OrderInfo: OrderInfo,
    val ServiceInfo: ServiceInfo,
    val StatusInfo: StatusInfo,
    val CleanTypeInfo: CleanTypeInfo
)
