/*
 * Requests an SMS through the shared Retrofit service on an IO thread, and reports loading state
 * and result to a presenter listener on the Android main thread.
 */
package com.jaldalio.cleanuser.mvp.m.activity.common

import com.jaldalio.cleanuser.mvp.p.activity.common.SecurityCodePresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class SecurityCodeModelImpl : SecurityCodeModel{
    /**
     * Captured on the first call only; a different listener passed later is ignored.
     */
    private var mOnSecurityCodeListener : SecurityCodePresenter.OnSecurityCodeListener? = null

    override fun requestSms(onSecurityCodeListener: SecurityCodePresenter.OnSecurityCodeListener, body: RequestBody) {
        if (mOnSecurityCodeListener == null) {
            mOnSecurityCodeListener = onSecurityCodeListener
        }
        mOnSecurityCodeListener?.showLoading()
        RetrofitUtils
                .retrofitService
                .requestSms(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { model ->
                    if (model.code != 0) {
                        // A nonzero code means failure. Both branches hide loading first, and
                        // success passes only the server message, not the response object.
                        mOnSecurityCodeListener?.hideLoading()
                        mOnSecurityCodeListener?.requestSmsFailed(model.message)

                    } else {
                        mOnSecurityCodeListener?.hideLoading()
                        mOnSecurityCodeListener?.requestSmsSuccess(model.message)
                    }
                }, Consumer { throwable ->
                    mOnSecurityCodeListener?.hideLoading()
                    // Stream errors report the throwable message, which may be null.
                    mOnSecurityCodeListener?.requestSmsFailed(throwable.message)
                })
    }
}
