/*
 * Fetches payment information for a user's order from the shared Retrofit service, running the
 * call on an RxJava IO thread and observing it on the Android main thread. The listener field is
 * filled on the first call and then reused. Each response is split by its code: 0 reaches
 * getOrderPaymentInfoSuccess with the full response, and anything else reaches
 * getOrderPaymentInfoFailed with the message.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.PayOrderBean
import com.jaldalio.cleanuser.mvp.p.activity.order.OrderPaymentActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class OrderPaymentActivityModelImpl : OrderPaymentActivityModel {
    private var mOnOrderPaymentListener: OrderPaymentActivityPresenter.OnOrderPaymentListener? = null
    override fun getOrderPayment(onOrderPaymentListener: OrderPaymentActivityPresenter.OnOrderPaymentListener,
                                 userId: String, orderNo: String) {
        if (mOnOrderPaymentListener == null) {
            mOnOrderPaymentListener = onOrderPaymentListener
        }
        mOnOrderPaymentListener?.showLoading()
        RetrofitUtils.getRetrofitService().getPaymentOrderInfo(userId, orderNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseModel<PayOrderBean>> { t ->
                    if (t!!.code != 0) {
                        mOnOrderPaymentListener?.hideLoading()
                        mOnOrderPaymentListener?.getOrderPaymentInfoFailed(t.message)
                    } else {
                        mOnOrderPaymentListener?.hideLoading()
                        mOnOrderPaymentListener?.getOrderPaymentInfoSuccess(t)
                    }
                }, Consumer<Throwable> { t ->
                    mOnOrderPaymentListener?.hideLoading()
                    // Errors from the request stream use the same failure callback and pass the
                    // exception's message, so the presenter cannot tell them apart from server
                    // rejections by the callback alone.
                    mOnOrderPaymentListener?.getOrderPaymentInfoFailed(t.message)
                })
    }
}
