/*
 * Sends a bind-phone request, passing the code alongside the body, on an IO thread. It reports
 * loading state and result to a presenter listener on the Android main thread.
 */
package com.jaldalio.cleanuser.mvp.m.activity.login

import com.jaldalio.cleanuser.mvp.p.activity.login.BindPhonePresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class BindPhoneModelImpl : BindPhoneModel {

    /**
     * Only the first listener passed is kept; it serves all later calls.
     */
    private var mOnBindPhoneListener : BindPhonePresenter.OnBindPhoneListener? = null
    override fun bindPhone(onBindPhoneListener: BindPhonePresenter.OnBindPhoneListener, code: String, body: RequestBody) {
        if (mOnBindPhoneListener == null) {
            mOnBindPhoneListener = onBindPhoneListener
        }

        // Shown before the request starts; each outcome below hides it before reporting.
        mOnBindPhoneListener?.showLoading()

        RetrofitUtils
                .retrofitService
                .bindPhone(code, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { userInfoBeanBaseModel ->
                    if (userInfoBeanBaseModel.code != 0) {

                        // A nonzero code is a failure reported with the server message; code 0
                        // passes the whole response to bindPhoneSuccess.
                        mOnBindPhoneListener?.hideLoading()
                        mOnBindPhoneListener?.bindPhoneFailed(userInfoBeanBaseModel.message)

                    } else {
                        mOnBindPhoneListener?.hideLoading()
                        mOnBindPhoneListener?.bindPhoneSuccess(userInfoBeanBaseModel)
                    }
                }, Consumer { throwable ->
                    mOnBindPhoneListener?.hideLoading()
                    // Errors from the request stream report a throwable message that may be null.
                    mOnBindPhoneListener?.bindPhoneFailed(throwable.message)
                })
    }
}
