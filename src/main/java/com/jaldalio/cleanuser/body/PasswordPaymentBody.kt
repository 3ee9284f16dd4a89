/*
 * Immutable data class pairing an order number, a payment password and a user id.
 */
package com.jaldalio.cleanuser.body

import com.google.gson.annotations.SerializedName

data class PasswordPaymentBody(
    @SerializedName("OrderNo") val orderNo: String,
    @SerializedName("Pwd") val pwd: String,
    @SerializedName("UserId") val userId: String
)
