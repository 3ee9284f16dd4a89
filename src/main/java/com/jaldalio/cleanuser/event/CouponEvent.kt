package com.jaldalio.cleanuser.event

/**
 * *  选择优惠券
 */
class CouponEvent(var couponId: String?, var amount: Int, var minPrice: Int)
