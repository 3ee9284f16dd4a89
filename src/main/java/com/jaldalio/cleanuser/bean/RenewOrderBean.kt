/*
 * Carries product, price, address, cleaner and order settings for a renewed order, with each
 * property bound by Gson to the capitalized JSON key in its annotation.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is a var, so callers can change values after the object is built.
 */
data class RenewOrderBean(
    @SerializedName("ProductId") var productId: String,
    @SerializedName("ProductName") var productName: String,
    @SerializedName("ImageUrl") var imageUrl: String,
    @SerializedName("UnitPrice") var unitPrice:Int,
    @SerializedName("PriceString") var priceString:String,
    @SerializedName("MinUnitString") var minUnitString:String,
    @SerializedName("AddressId") var addressId:String,
    @SerializedName("Address") var address:String,
    @SerializedName("CleanerId") var cleanerId:String,
    @SerializedName("CleanType") var cleanType:Int,
    @SerializedName("OrderCount") var orderCount:Int,
    @SerializedName("OrderType") var orderType:Int,
    @SerializedName("SizeType") var sizeType: Int
)
