package com.jaldalio.cleanuser.body

/**
 * Int fields default to zero and String fields to null when not assigned.
 */
class CreateOrderBody {
    var AddressId: String? = null
    var UseOtherCleaner = 0
    var Code: String? = null
    var CleanerId: String?=null
    var Count = 0
    var RealArea = 0
    var CleanType = 0
    var SizeType = 0
    var Remark: String? = null
    var StartTime: String? = null
    var OrderType = 0
    var ProductId:String?=null
    var UserCouponId:String?=null
}
