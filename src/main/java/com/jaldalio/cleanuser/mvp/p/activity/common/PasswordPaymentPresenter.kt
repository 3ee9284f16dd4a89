/*
 * Declares a password payment started from a request body, with callbacks for a wrapped string
 * result, a nullable failure message and loading state.
 */
package com.jaldalio.cleanuser.mvp.p.activity.common

import com.jaldalio.cleanuser.base.BaseModel

import okhttp3.RequestBody

/**
 * @desc 通过RequestBody方式发起密码支付
 */
interface PasswordPaymentPresenter {

    fun passwordPayment(body: RequestBody)

    interface OnPasswordPaymentListener {

        fun passwordPaymentSuccess(result: BaseModel<String>)

        fun passwordPaymentFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}
