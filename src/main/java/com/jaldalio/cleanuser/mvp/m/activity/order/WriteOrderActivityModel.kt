/*
 * Declares the two order-form calls a presenter makes: loading form data for a user, cleaner and
 * product, and submitting a new order as a prebuilt request body.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.mvp.p.activity.order.WriteOrderActivityPresenter
import okhttp3.RequestBody

interface WriteOrderActivityModel {

    fun getWriteOrderInfo(onWriteOrderListener : WriteOrderActivityPresenter.OnWriteOrderListener,
                          userId : String, cleanerId : String, productId : String)

    fun createOrder(onWriteOrderListener : WriteOrderActivityPresenter.OnWriteOrderListener,
                    userId : String, body : RequestBody)
}
