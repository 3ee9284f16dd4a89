package com.jaldalio.cleanuser.body

/**
 * Shared body with many optional fields; any field left unset stays null, zero or false.
 */
class CommonBody {
    var Phone: String? = null
    var SmsCode: String? = null
    var RealName: String? = null
    var Status: String? = null
    var AvatarUrl: String? = null
    var Code: String? = null
    var Password: String? = null
    var RepeatPassword: String? = null
    var OldPassword: String? = null
    var NewPassword: String? = null
    var Contact: String? = null
    var Content: String? = null
    var Images: List<String>? = null
    /**
     * Defaults to false, unlike the Int flags in this class, which default to zero.
     */
    var HasPayPassword = false
    var IsBlack = 0
    var OrderNo: String? = null
    var RefundAmount: String? = null
    var ReasonType = 0
    var DateCreated: String? = null
    var Reason: String? = null
    var Remark: String? = null

    var LoginType = 0

    var Type = 0
    var UserId: String? = null

}
