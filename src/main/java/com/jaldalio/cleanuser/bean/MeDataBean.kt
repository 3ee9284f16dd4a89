package com.jaldalio.cleanuser.bean

/**
 * Every property is read-only and declared non-null, unlike the mutable beans.
 */
data class MeDataBean(
    val AdInfo: AdInfo,
    val AvatarUrl: String,
    val CouponCount: Int,
    val NickName: String,
    val Phone: String,
    val ProductOrder: ProductOrder,
    val ServiceOrder: ServiceOrder,
    val ServicePhone: String,
    val UserId: String,
    val Balance: Float,//账户余额
    val VipLevel: Int//会员等级
)
