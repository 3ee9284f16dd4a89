/*
 * Immutable charge breakdown for an order, mapped by Gson. It holds amounts, coupon and VIP
 * discounts, estimate and extra charges. Most money values are strings, but realCharge is a Float
 * and isHasExtraMoney is an Int flag, so callers handle them differently.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * Unlike ChargeInfoBean, this adds the Extra fields and IsHasExtraMoney, and types RealCharge as a
 * Float rather than a String.
 */
data class ChargeInfo (@SerializedName("Amount") val amount:String,
                       @SerializedName("CompensateCharge") val compensateCharge:String,
                       @SerializedName("CouponValue") val couponValue:String,
                       @SerializedName("Effort") val effort:String,
                       @SerializedName("EstimateCharge") val estimateCharge:String,
                       @SerializedName("RealCharge") val realCharge:Float,
                       @SerializedName("OrderPrice") val orderPrice:String,
                       @SerializedName("ExtraCharge") val extraCharge:String,
                       @SerializedName("ExtraRealCharge") val extraRealCharge:String,
                       @SerializedName("ExtraDiscountValue") val extraDiscountValue:String,
                       @SerializedName("IsHasExtraMoney") val isHasExtraMoney:Int,
                       @SerializedName("VipDiscount") val vipDiscount:String
)
