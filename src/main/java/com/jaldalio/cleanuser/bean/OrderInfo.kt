/*
 * Maps one order's JSON record to read-only properties through Gson, each JSON key named by its
 * SerializedName annotation.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * Only subStatus is a var, so it can change after parsing.
 */
data class OrderInfo(
    @SerializedName("Address") val address: String,
    @SerializedName("DateCreatedStr") val dateCreatedStr: String,
    @SerializedName("OrderNo") val orderNo: String,
    @SerializedName("OrderStatus") val orderStatus: Int,
    @SerializedName("Phone") val phone: String,
    @SerializedName("SubStatus") var subStatus: Int,
    @SerializedName("UserName") val userName: String
) {

}
