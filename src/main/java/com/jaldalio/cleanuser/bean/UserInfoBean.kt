/*
 * Holds a user's profile and account values, filled by Gson from capitalized JSON keys. A key
 * missing from the JSON keeps its starting value: null for text, zero or false otherwise.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

class UserInfoBean {
    @SerializedName("AvatarUrl") var avatarUrl: String? = null
    @SerializedName("CouponCount") var couponCount=0
    @SerializedName("HasPayPassword") var hasPayPassword=false
    @SerializedName("Phone") var phone: String? = null
    @SerializedName("RealName") var realName: String? = null
    @SerializedName("NickName") var nickName: String? = null
    @SerializedName("UserId") var userId: String? = null
    @SerializedName("VipLevel") var vipLevel=0
    @SerializedName("Balance") var balance=0f
    @SerializedName("IsSetPayPwd") var isSetPayPwd=0

    /**
     * Labels each value with its JSON key name rather than its Kotlin property name, so output
     * reads like AvatarUrl=null, CouponCount=0.
     */
    override fun toString(): String {
        return "UserInfoBean(AvatarUrl=$avatarUrl, CouponCount=$couponCount, HasPayPassword=$hasPayPassword, Phone=$phone, RealName=$realName, NickName=$nickName, UserId=$userId, VipLevel=$vipLevel, Balance=$balance, IsSetPayPwd=$isSetPayPwd)"
    }
}
