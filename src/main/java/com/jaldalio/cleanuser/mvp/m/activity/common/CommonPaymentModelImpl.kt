/*
 * Sends payment requests through the Retrofit service and reports the outcomes to a presenter
 * listener on the Android main thread. Both methods share one stored listener, so whichever method
 * runs first fixes the listener for both. aliPayment treats a nonzero response code as failure.
 * weChatPayment reports success for any delivered response and reports failure only when the
 * stream errors.
 */
package com.jaldalio.cleanuser.mvp.m.activity.common

import com.jaldalio.cleanuser.mvp.p.activity.common.CommonPaymentPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class CommonPaymentModelImpl : CommonPaymentModel {

    /**
     * Shared by aliPayment and weChatPayment. It is assigned only while null, so the first
     * listener seen by either method is the one that is kept.
     */
    private var mOnPaymentListener: CommonPaymentPresenter.OnPaymentListener? = null

    override fun aliPayment(onPaymentListener: CommonPaymentPresenter.OnPaymentListener, body: RequestBody) {
        if (null == mOnPaymentListener)
            this.mOnPaymentListener = onPaymentListener
        mOnPaymentListener?.showLoading()

        RetrofitUtils.retrofitService.aliPayment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            if (response.code != 0) {
                                mOnPaymentListener?.hideLoading()
                                // A response with a nonzero code is routed to aliPaymentFailed
                                // with the server's message, even though the call itself
                                // completed.
                                mOnPaymentListener?.aliPaymentFailed(response.message)
                            } else {
                                mOnPaymentListener?.hideLoading()
                                mOnPaymentListener?.aliPaymentSuccess(response)
                            }
                        },
                        { t ->
                            mOnPaymentListener?.hideLoading()
                            mOnPaymentListener?.aliPaymentFailed(t.message)
                        }
                )
    }

    override fun weChatPayment(onPaymentListener: CommonPaymentPresenter.OnPaymentListener, body: RequestBody) {
        if (null == mOnPaymentListener)
            this.mOnPaymentListener = onPaymentListener
        mOnPaymentListener?.showLoading()

        RetrofitUtils.retrofitService.weChatPay(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            if (response != null) {
                                // There is no code check here. Any response reaching this branch
                                // is passed to weChatPaymentSuccess, unlike in aliPayment.
                                mOnPaymentListener?.hideLoading()
                                mOnPaymentListener?.weChatPaymentSuccess(response)
                            }
                        },
                        { t ->
                            mOnPaymentListener?.hideLoading()
                            // Stream errors such as network failures end up here, and the
                            // throwable's message may be null.
                            mOnPaymentListener?.weChatPaymentFailed(t.message)
                        }
                )
    }
}
