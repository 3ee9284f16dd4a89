/*
 * Declares two requests, a login-password change for a phone and an SMS request, each with its own
 * outcome callbacks, sharing one pair of loading callbacks.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import okhttp3.RequestBody

interface ModifyLoginPasswordActivityPresenter {
    fun modifyLoginPassword(phone: String, body: RequestBody)
    fun requestSms(body: RequestBody)
    interface OnModifyLoginPasswordListener {
        fun modifyLoginPasswordSuccess(message: String?)
        fun modifyLoginPasswordFailed(message: String?)
        fun requestSmsSuccess(message: String?)
        fun requestSmsFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}
