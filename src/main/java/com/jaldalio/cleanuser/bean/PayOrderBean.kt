/*
 * Gson model pairing one ProductInfo with its list of PaymentInfo entries.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class PayOrderBean(
    @SerializedName("Product") var product:ProductInfo,
    @SerializedName("PaymentInfo") var paymentInfo:MutableList<PaymentInfo>
)
