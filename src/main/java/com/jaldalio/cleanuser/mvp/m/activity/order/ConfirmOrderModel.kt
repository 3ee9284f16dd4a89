/*
 * Declares the request that confirms an order by its number, reporting back through a presenter
 * listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.mvp.p.activity.order.ConfirmOrderPresenter

interface ConfirmOrderModel {
    fun confirmOrder(onConfirmOrderListener: ConfirmOrderPresenter.OnConfirmOrderListener, orderNo: String)
}
