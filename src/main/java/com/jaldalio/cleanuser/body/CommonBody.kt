/*
 * Shared request body whose fields cover sign-in, SMS codes, password changes, profile details,
 * feedback and refund data. A caller fills only the fields that one request needs and leaves the
 * rest at their defaults. Gson maps each property to the key in its SerializedName.
 */
package com.jaldalio.cleanuser.body

import com.google.gson.annotations.SerializedName

class CommonBody {
    @SerializedName("Phone") var phone: String? = null
    @SerializedName("SmsCode") var smsCode: String? = null
    @SerializedName("RealName") var realName: String? = null
    @SerializedName("Status") var status: String? = null
    @SerializedName("AvatarUrl") var avatarUrl: String? = null
    @SerializedName("Code") var code: String? = null
    @SerializedName("Password") var password: String? = null
    @SerializedName("RepeatPassword") var repeatPassword: String? = null
    @SerializedName("OldPassword") var oldPassword: String? = null
    @SerializedName("NewPassword") var newPassword: String? = null
    @SerializedName("Contact") var contact: String? = null
    @SerializedName("Content") var content: String? = null
    @SerializedName("Images") var images: List<String>? = null
    /**
     * HasPayPassword is a Boolean that starts as false, so it carries false unless it is set.
     */
    @SerializedName("HasPayPassword") var hasPayPassword = false
    @SerializedName("IsBlack") var isBlack = 0
    /**
     * These refund fields use the same keys as ApplyRefundBody.
     */
    @SerializedName("OrderNo") var orderNo: String? = null
    @SerializedName("RefundAmount") var refundAmount: String? = null
    @SerializedName("ReasonType") var reasonType = 0
    @SerializedName("DateCreated") var dateCreated: String? = null
    @SerializedName("Reason") var reason: String? = null
    @SerializedName("Remark") var remark: String? = null

    /**
     * LoginType and Type below are plain Ints that carry 0 when they are not set.
     */
    @SerializedName("LoginType") var loginType = 0

    @SerializedName("Type") var type = 0
    @SerializedName("UserId") var userId: String? = null

}
