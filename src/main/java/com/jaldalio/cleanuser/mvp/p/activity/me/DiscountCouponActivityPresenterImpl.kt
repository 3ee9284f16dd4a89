/*
 * Forwards coupon queries from the screen to a model and passes the model's responses back. The
 * presenter is both the request entry point and the model's listener, so getDiscountCoupon hands
 * over this. Every callback simply calls the matching method on the view given at construction.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CouponBean
import com.jaldalio.cleanuser.mvp.m.activity.me.DiscountCouponActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.DiscountCouponActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.DiscountCouponActivityView

class DiscountCouponActivityPresenterImpl(private val discountCouponActivityView: DiscountCouponActivityView) : DiscountCouponActivityPresenter, DiscountCouponActivityPresenter.OnDiscountCouponListener {

    private val mDiscountCouponActivityModel: DiscountCouponActivityModel = DiscountCouponActivityModelImpl()

    override fun getDiscountCoupon(userId: String, expired: Int) {
        mDiscountCouponActivityModel.getDiscountCoupon(this, userId, expired)
    }

    /**
     * The full BaseModel is passed through without unwrapping, so the view reads the coupon list
     * and anything else in the wrapper itself.
     */
    override fun getDiscountCouponSuccess(result: BaseModel<List<CouponBean>>) {
        discountCouponActivityView.getDiscountCouponSuccess(result)
    }

    override fun getDiscountCouponFailed(message: String?) {
        discountCouponActivityView.getDiscountCouponFailed(message)
    }

    override fun showLoading() {
        discountCouponActivityView.showLoading()
    }

    override fun hideLoading() {
        discountCouponActivityView.hideLoading()
    }
}
