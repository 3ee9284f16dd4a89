/*
 * Declares an SMS code request sent as a request body, reporting success or failure through
 * nullable messages and loading callbacks.
 */
package com.jaldalio.cleanuser.mvp.p.activity.common

import okhttp3.RequestBody

interface SecurityCodePresenter {

    fun requestSms(body: RequestBody)

    interface OnSecurityCodeListener {

        fun requestSmsSuccess(message: String?)

        fun requestSmsFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}
