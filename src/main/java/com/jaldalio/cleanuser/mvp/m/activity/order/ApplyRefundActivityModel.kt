/*
 * Declares the refund call: a user id and a request body go in, and results come back through the
 * given listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.mvp.p.activity.order.ApplyRefundActivityPresenter.OnApplyRefundListener

import okhttp3.RequestBody

interface ApplyRefundActivityModel {

    fun applyRefund(onApplyRefundListener : OnApplyRefundListener, userId : String,body : RequestBody)

}
