/*
 * Declares two payment requests, aliPayment and weChatPayment, each sending a prepared request
 * body and reporting through a listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.common

import com.jaldalio.cleanuser.mvp.p.activity.common.CommonPaymentPresenter

import okhttp3.RequestBody

interface CommonPaymentModel {
    fun aliPayment(onPaymentListener: CommonPaymentPresenter.OnPaymentListener, body: RequestBody)

    fun weChatPayment(onPaymentListener: CommonPaymentPresenter.OnPaymentListener, body: RequestBody)
}
