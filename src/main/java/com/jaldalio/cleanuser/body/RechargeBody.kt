/*
 * Wraps a recharge amount, kept as a string, under the Amount key.
 */
package com.jaldalio.cleanuser.body

import com.google.gson.annotations.SerializedName

data class RechargeBody(
    @SerializedName("Amount") var amount: String
){
}
