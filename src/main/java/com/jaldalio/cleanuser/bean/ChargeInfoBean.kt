package com.jaldalio.cleanuser.bean

/**
 * Same core amounts as ChargeInfo without the extra-charge fields, and RealCharge is a String
 * here.
 */
data class ChargeInfoBean(val Amount:String,
                          val CompensateCharge:String,
                          val CouponValue:String,
                          val Effort:String,
                          val EstimateCharge:String,
                          val RealCharge:String,
                          val VipDiscount:String,
                          val OrderPrice:String)
