package com.jaldalio.cleanuser.bean

/**
 * All four counts are var, so changing one alters equals() and hashCode().
 */
data class ServiceOrder(
    var InProcess: Int,
    var PendingComment: Int,
    var PendingPayment: Int,
    var Reserve: Int
)
