package com.jaldalio.cleanuser.bean

/**
 * RealCharge is a Float while the other amounts are Strings; IsHasExtraMoney is an Int.
 */
data class ChargeInfo (val Amount:String,
                       val CompensateCharge:String,
                       val CouponValue:String,
                       val Effort:String,
                       val EstimateCharge:String,
                       val RealCharge:Float,
                       val OrderPrice:String,
                       val ExtraCharge:String,
                       val ExtraRealCharge:String,
                       val ExtraDiscountValue:String,
                       val IsHasExtraMoney:Int,
                       val VipDiscount:String
)
