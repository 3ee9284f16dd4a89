/*
 * Declares the call that loads a user's coupons for a given expired value and reports to a
 * presenter listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.DiscountCouponActivityPresenter

/**
 *  @describe ：优惠劵的service层接口
 */
interface DiscountCouponActivityModel  {

    fun getDiscountCoupon(onDiscountCouponListener: DiscountCouponActivityPresenter.OnDiscountCouponListener, userId: String, expired: Int)


}
