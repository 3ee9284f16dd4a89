/*
 * Declares a coupon query by user id and integer expired value, and a listener that receives the
 * wrapped coupon list or a failure message.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CouponBean

interface DiscountCouponActivityPresenter {
    fun getDiscountCoupon(userId: String, expired: Int)

    interface OnDiscountCouponListener {
        fun getDiscountCouponSuccess(result: BaseModel<List<CouponBean>>)
        fun getDiscountCouponFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}
