/*
 * Declares a phone change by user id and a body-only SMS request, each with separate outcome
 * callbacks and one shared pair of loading callbacks.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import okhttp3.RequestBody

interface ModifyPhoneActivityPresenter {
    fun modifyPhone(userId: String, body: RequestBody)
    fun requestSms(body: RequestBody)
    interface OnModifyPhoneListener {
        fun modifyPhoneSuccess(message: String?)
        fun modifyPhoneFailed(message: String?)
        fun requestSmsSuccess(message: String?)
        fun requestSmsFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}
