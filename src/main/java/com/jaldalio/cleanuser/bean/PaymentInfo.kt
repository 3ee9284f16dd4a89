package com.jaldalio.cleanuser.bean

/**
 * isCheck is mutable and counts in equals/hashCode, so toggling it changes equality.
 */
data class PaymentInfo(
    var PayMethod:Int,
    var Price:Float,
    var Msg:String,
    var isCheck:Boolean
)
