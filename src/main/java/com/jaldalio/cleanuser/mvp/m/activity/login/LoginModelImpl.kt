/*
 * Handles login and login SMS requests through the shared Retrofit service, running each on an IO
 * thread and reporting to a presenter listener on the Android main thread. Both methods share one
 * stored listener, so whichever method runs first fixes the listener for both.
 */
package com.jaldalio.cleanuser.mvp.m.activity.login

import com.jaldalio.cleanuser.mvp.p.activity.login.LoginPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class LoginModelImpl : LoginModel {

    /**
     * Shared by login and requestSms; set once and never replaced by later arguments.
     */
    private var mOnLoginListener: LoginPresenter.OnLoginListener? = null
    override fun login(onLoginListener: LoginPresenter.OnLoginListener, body: RequestBody) {
        if (mOnLoginListener == null) {
            mOnLoginListener = onLoginListener
        }

        // Loading is shown only here in this class; every outcome below hides it.
        mOnLoginListener?.showLoading()

        RetrofitUtils
                .retrofitService
                .userLogin(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { userInfoBeanBaseModel ->
                    if (userInfoBeanBaseModel.code != 0) {

                        // A nonzero code, e.g. 1, reports loginFailed with the server message;
                        // code 0 passes the whole response to loginSuccess.
                        mOnLoginListener?.hideLoading()
                        mOnLoginListener?.loginFailed(userInfoBeanBaseModel.message)

                    } else {
                        mOnLoginListener?.hideLoading()
                        mOnLoginListener?.loginSuccess(userInfoBeanBaseModel)
                    }
                }, Consumer { throwable ->
                    mOnLoginListener?.hideLoading()
                    // Request stream errors report the throwable message, which may be null.
                    mOnLoginListener?.loginFailed(throwable.message)
                })
    }

    override fun requestSms(onLoginListener: LoginPresenter.OnLoginListener, body: RequestBody) {
        if (mOnLoginListener == null) {
            mOnLoginListener = onLoginListener
        }

        // No showLoading is issued before this request, yet each outcome below still calls
        // hideLoading.
        RetrofitUtils
                .retrofitService
                .requestSms(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { baseModel ->
                    if (baseModel.code != 0) {
                        // A nonzero code fails with the server message; code 0 reports success
                        // with only the message text.
                        mOnLoginListener?.hideLoading()
                        mOnLoginListener?.requestSmsFailed(baseModel.message)

                    } else {
                        mOnLoginListener?.hideLoading()
                        mOnLoginListener?.requestSmsSuccess(baseModel.message)
                    }
                }, Consumer { throwable ->
                    mOnLoginListener?.hideLoading()
                    // Errors pass the possibly null throwable message to requestSmsFailed.
                    mOnLoginListener?.requestSmsFailed(throwable.message)
                })
    }
}
