/*
 * Wraps a single required order number under the OrderNo key.
 */
package com.jaldalio.cleanuser.body

import com.google.gson.annotations.SerializedName

class CommonPaymentBody(
    @SerializedName("OrderNo") var orderNo: String
)
