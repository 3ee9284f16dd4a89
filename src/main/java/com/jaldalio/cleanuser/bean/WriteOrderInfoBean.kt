package com.jaldalio.cleanuser.bean

/**
 * All four fields are required and non-null, though Coupons may still be empty.
 */
data class WriteOrderInfoBean(
    val CleanerCardInfoVm: CleanerCardInfoVm,
    val ProductVm: ProductVm,
    val SizePriceInfos: List<SizePriceInfo>,
    val Coupons:List<CouponBean>
)
