/*
 * Immutable order charge summary mapped by Gson. Its eight fields, including realCharge, are all
 * Strings, so any arithmetic on them first requires parsing to numbers.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class ChargeInfoBean(@SerializedName("Amount") val amount:String,
                          @SerializedName("CompensateCharge") val compensateCharge:String,
                          @SerializedName("CouponValue") val couponValue:String,
                          @SerializedName("Effort") val effort:String,
                          @SerializedName("EstimateCharge") val estimateCharge:String,
                          @SerializedName("RealCharge") val realCharge:String,
                          @SerializedName("VipDiscount") val vipDiscount:String,
                          @SerializedName("OrderPrice") val orderPrice:String)
