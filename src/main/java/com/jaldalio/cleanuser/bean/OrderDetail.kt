/*
 * Groups one order's charge, cleaner, order, service, status and clean-type sections, each of
 * which Gson reads from its own nested JSON object.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class OrderDetail(
    @SerializedName("ChargeInfo") val chargeInfo: ChargeInfo,
    @SerializedName("CleanerInfo") val cleanerInfo: CleanerInfo,
    @SerializedName("OrderInfo") val orderInfo: OrderInfo,
    @SerializedName("ServiceInfo") val serviceInfo: ServiceInfo,
    @SerializedName("StatusInfo") val statusInfo: StatusInfo,
    @SerializedName("CleanTypeInfo") val cleanTypeInfo: CleanTypeInfo
)
