/*
 * Declares the payment-info fetch for an order, keyed by user ID and order number, answered
 * through a presenter listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.mvp.p.activity.order.OrderPaymentActivityPresenter

interface OrderPaymentActivityModel {
    fun getOrderPayment(onOrderPaymentListener: OrderPaymentActivityPresenter.OnOrderPaymentListener,
                        userId: String, orderNo: String)
}
