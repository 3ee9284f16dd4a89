/*
 * Four order counts decoded by Gson as Ints, one per state: delivered, pending comment, pending
 * delivery and pending payment.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class ProductOrder(
    @SerializedName("Delivered") val delivered: Int,
    @SerializedName("PendingComment") val pendingComment: Int,
    @SerializedName("PendingDeliver") val pendingDeliver: Int,
    @SerializedName("PendingPayment") val pendingPayment: Int
)
