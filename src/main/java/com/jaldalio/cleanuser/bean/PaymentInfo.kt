/*
 * One payment option parsed by Gson; isCheck has no SerializedName, so its JSON key is the field
 * name.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class PaymentInfo(
    @SerializedName("PayMethod") var payMethod:Int,
    @SerializedName("Price") var price:Float,
    @SerializedName("Msg") var msg:String,
    var isCheck:Boolean
)
