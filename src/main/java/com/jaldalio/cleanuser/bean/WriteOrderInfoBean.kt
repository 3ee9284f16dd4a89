/*
 * Groups the cleaner card, product, size price list and coupon list that arrive together under one
 * JSON object with PascalCase keys.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class WriteOrderInfoBean(
    @SerializedName("CleanerCardInfoVm") val cleanerCardInfoVm: CleanerCardInfoVm,
    @SerializedName("ProductVm") val productVm: ProductVm,
    @SerializedName("SizePriceInfos") val sizePriceInfos: List<SizePriceInfo>,
    @SerializedName("Coupons") val coupons:List<CouponBean>
)
