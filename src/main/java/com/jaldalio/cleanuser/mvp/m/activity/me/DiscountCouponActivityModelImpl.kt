/*
 * Loads a user's coupon list from the server for the expired value passed in and hands the full
 * response to a presenter listener on success. The request runs on an IO thread and its results
 * come back on the main thread. Loading is hidden before any callback.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import android.annotation.SuppressLint
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CouponBean
import com.jaldalio.cleanuser.mvp.p.activity.me.DiscountCouponActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 *  @describe ：优惠劵的service层实现类
 */
class DiscountCouponActivityModelImpl : DiscountCouponActivityModel {

    private var mOnDiscountCouponListener: DiscountCouponActivityPresenter.OnDiscountCouponListener? = null

    /**
     * The Disposable returned by subscribe is not stored, and this annotation silences the lint
     * warning about that unused result.
     */
    @SuppressLint("CheckResult")
    override fun getDiscountCoupon(onDiscountCouponListener: DiscountCouponActivityPresenter.OnDiscountCouponListener,
                                   userId: String, expired: Int) {
        // The listener is kept from the first call only.
        if (mOnDiscountCouponListener == null) mOnDiscountCouponListener = onDiscountCouponListener

        mOnDiscountCouponListener?.showLoading()

        RetrofitUtils.getRetrofitService().getCoupons(userId, expired)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<BaseModel<List<CouponBean>>> {
                    override fun accept(model: BaseModel<List<CouponBean>>?) {
                        // A null model also fails this check, which gives a failure with a null
                        // message.
                        if (model?.code != 0) mOnDiscountCouponListener?.let {
                            it.hideLoading()
                            it.getDiscountCouponFailed(model?.message)
                        } else mOnDiscountCouponListener?.let {
                            it.hideLoading()
                            // Code 0 here means model was non-null.
                            it.getDiscountCouponSuccess(model!!)
                        }
                    }
                }, object : Consumer<Throwable> {
                    // Errors from the request reach this consumer rather than the success one.
                    override fun accept(e: Throwable?) {
                        mOnDiscountCouponListener?.let {
                            it.hideLoading()
                            it.getDiscountCouponFailed(e?.message)
                        }
                    }

                })
    }
}
