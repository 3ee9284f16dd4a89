package com.jaldalio.cleanuser.bean

/**
 * All properties are var, so changing one after use as a map key alters its hash.
 */
data class RenewOrderBean(
    var ProductId: String,
    var ProductName: String,
    var ImageUrl: String,
    var UnitPrice:Int,
    var PriceString:String,
    var MinUnitString:String,
    var AddressId:String,
    var Address:String,
    var CleanerId:String,
    var CleanType:Int,
    var OrderCount:Int,
    var OrderType:Int,
    var SizeType: Int
)
