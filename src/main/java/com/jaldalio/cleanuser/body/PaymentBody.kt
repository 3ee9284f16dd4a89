/*
 * Holds a pay method code, an order number and an amount, with the amount kept as a string.
 */
package com.jaldalio.cleanuser.body

import com.google.gson.annotations.SerializedName

class PaymentBody {
    @SerializedName("PayMethod") var payMethod = 0
    @SerializedName("OrderNo") var orderNo: String? = null
    @SerializedName("Amount") var amount: String? = null
}
