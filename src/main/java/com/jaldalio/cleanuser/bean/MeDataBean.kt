/*
 * Profile data for the current user, parsed by Gson from capitalized JSON keys. It holds identity
 * and contact fields, service phone, account balance, VIP level and coupon count, plus nested
 * AdInfo, ProductOrder and ServiceOrder objects.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class MeDataBean(
    @SerializedName("AdInfo") val adInfo: AdInfo,
    @SerializedName("AvatarUrl") val avatarUrl: String,
    @SerializedName("CouponCount") val couponCount: Int,
    @SerializedName("NickName") val nickName: String,
    @SerializedName("Phone") val phone: String,
    @SerializedName("ProductOrder") val productOrder: ProductOrder,
    @SerializedName("ServiceOrder") val serviceOrder: ServiceOrder,
    @SerializedName("ServicePhone") val servicePhone: String,
    @SerializedName("UserId") val userId: String,
    @SerializedName("Balance") val balance: Float,//账户余额
    @SerializedName("VipLevel") val vipLevel: Int//会员等级
)
