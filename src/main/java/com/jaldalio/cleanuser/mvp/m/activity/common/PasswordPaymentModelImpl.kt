/*
 * Sends a password payment request through the shared Retrofit service on an IO thread, and
 * reports loading state and outcome to a presenter listener on the Android main thread.
 */
package com.jaldalio.cleanuser.mvp.m.activity.common

import com.jaldalio.cleanuser.mvp.p.activity.common.PasswordPaymentPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class PasswordPaymentModelImpl : PasswordPaymentModel{
    /**
     * Set only on the first call; later calls keep this listener even if a different one is
     * passed.
     */
    private var mOnPasswordPaymentListener : PasswordPaymentPresenter.OnPasswordPaymentListener? = null

    override fun passwordPayment(onPasswordPaymentListener: PasswordPaymentPresenter.OnPasswordPaymentListener, body: RequestBody) {
        if (mOnPasswordPaymentListener == null) {
            mOnPasswordPaymentListener = onPasswordPaymentListener
        }
        mOnPasswordPaymentListener?.showLoading()
        RetrofitUtils
                .retrofitService
                .passwordPayment(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { model ->
                    if (model.code != 0) {
                        // Any nonzero code is a failure reported with the server message, while
                        // code 0 hands the whole response to passwordPaymentSuccess.
                        mOnPasswordPaymentListener?.hideLoading()
                        mOnPasswordPaymentListener?.passwordPaymentFailed(model.message)

                    } else {
                        mOnPasswordPaymentListener?.hideLoading()
                        mOnPasswordPaymentListener?.passwordPaymentSuccess(model)
                    }
                }, Consumer { throwable ->
                    mOnPasswordPaymentListener?.hideLoading()
                    // Any error from the request stream ends here; its message may be null and is
                    // passed on as is.
                    mOnPasswordPaymentListener?.passwordPaymentFailed(throwable.message)
                })
    }
}
