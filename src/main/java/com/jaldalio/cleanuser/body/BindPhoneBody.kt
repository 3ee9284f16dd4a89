/*
 * Carries a phone number and its code under the Phone and Code keys.
 */
package com.jaldalio.cleanuser.body

import com.google.gson.annotations.SerializedName

class BindPhoneBody {
    @SerializedName("Phone") var phone: String? = null
    @SerializedName("Code") var code: String? = null
}
