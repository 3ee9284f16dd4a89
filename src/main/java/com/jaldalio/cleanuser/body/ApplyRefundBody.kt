package com.jaldalio.cleanuser.body

/**
 * Every field starts as null or zero, and unset fields keep those defaults.
 */
class ApplyRefundBody {
    var OrderNo: String? = null
    var IsBlack = 0
    var RefundAmount: String? = null
    var ReasonType = 0
    var DateCreated: String? = null
    var Reason: String? = null
    var Status: String? = null
    var Remark: String? = null
    var Images: List<String>? = null

}
