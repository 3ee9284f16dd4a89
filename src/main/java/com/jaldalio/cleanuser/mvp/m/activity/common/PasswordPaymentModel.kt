/*
 * Contract for submitting a password payment request body, reporting progress and outcome through
 * the given listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.common

import com.jaldalio.cleanuser.mvp.p.activity.common.PasswordPaymentPresenter

import okhttp3.RequestBody

interface PasswordPaymentModel {
    fun passwordPayment(onPasswordPaymentListener: PasswordPaymentPresenter.OnPasswordPaymentListener, body: RequestBody)
}
