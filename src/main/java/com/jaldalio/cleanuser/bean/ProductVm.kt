package com.jaldalio.cleanuser.bean

/**
 * The price strings are separate fields and are not derived here from UnitPrice or MinUnit.
 */
data class ProductVm(
    val CompensatePrice: Float,
    val Id: Int,
    val ImageUrl: String,
    val MinUnit: Int,
    val MinUnitString: String,
    val ProductType: Int,
    val Title: String,
    val UnitPrice: Int,
    val UnitPriceString: String
)
