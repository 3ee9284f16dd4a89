/*
 * Request body for creating an order, holding the address, cleaner, product, coupon, size, area,
 * remark and start time under PascalCase keys.
 */
package com.jaldalio.cleanuser.body

import com.google.gson.annotations.SerializedName

class CreateOrderBody {
    @SerializedName("AddressId") var addressId: String? = null
    /**
     * UseOtherCleaner is an Int flag starting at 0, not a Boolean.
     */
    @SerializedName("UseOtherCleaner") var useOtherCleaner = 0
    @SerializedName("Code") var code: String? = null
    @SerializedName("CleanerId") var cleanerId: String?=null
    /**
     * Count, RealArea, CleanType, SizeType and OrderType are Ints that start at 0, so unset ones
     * still carry 0.
     */
    @SerializedName("Count") var count = 0
    @SerializedName("RealArea") var realArea = 0
    @SerializedName("CleanType") var cleanType = 0
    @SerializedName("SizeType") var sizeType = 0
    @SerializedName("Remark") var remark: String? = null
    @SerializedName("StartTime") var startTime: String? = null
    @SerializedName("OrderType") var orderType = 0
    @SerializedName("ProductId") var productId:String?=null
    @SerializedName("UserCouponId") var userCouponId:String?=null
}
