package com.jaldalio.cleanuser.bean

/**
 * Same fields as ServiceInfoBean plus ServicePhone, but the two types never compare equal.
 */
data class ServiceInfo(
    val ServiceName: String,
    val ServicePhone: String,
    val ServiceStartDateStr: String
)
