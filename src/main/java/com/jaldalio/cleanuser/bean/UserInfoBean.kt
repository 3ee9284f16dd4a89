package com.jaldalio.cleanuser.bean

class UserInfoBean {
    var AvatarUrl: String? = null
    var CouponCount=0
    var HasPayPassword=false
    var Phone: String? = null
    var RealName: String? = null
    var NickName: String? = null
    var UserId: String? = null
    var VipLevel=0
    var Balance=0f
    /**
     * Int flag kept apart from the Boolean HasPayPassword; nothing here keeps the two in step.
     */
    var IsSetPayPwd=0

    /**
     * Prints every field in full, Phone and RealName included.
     */
    override fun toString(): String {
        return "UserInfoBean(AvatarUrl=$AvatarUrl, CouponCount=$CouponCount, HasPayPassword=$HasPayPassword, Phone=$Phone, RealName=$RealName, NickName=$NickName, UserId=$UserId, VipLevel=$VipLevel, Balance=$Balance, IsSetPayPwd=$IsSetPayPwd)"
    }
}
