/*
 * Gson model of an order record; unlike OrderInfo it has no OrderStatus field, and every property
 * is read-only.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class OrderInfoBean(
    @SerializedName("Address") val address: String,
    @SerializedName("DateCreatedStr") val dateCreatedStr: String,
    @SerializedName("OrderNo") val orderNo: String,
    @SerializedName("Phone") val phone: String,
    @SerializedName("SubStatus") val subStatus: Int,
    @SerializedName("UserName") val userName: String
)
