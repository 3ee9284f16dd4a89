/*
 * Coupon list contract: supplies getUserId_2 and an integer getExpired value, then receives a
 * wrapped CouponBean list or an error.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CouponBean

interface DiscountCouponActivityView {
    fun showLoading()
    fun hideLoading()
    fun getDiscountCouponSuccess(result: BaseModel<List<CouponBean>>)
    fun getDiscountCouponFailed(message: String?)
    fun getUserId_2(): String
    fun getExpired(): Int
}
