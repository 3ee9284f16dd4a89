/*
 * Declares the fetch of an order's details by order number, answered through a presenter listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.mvp.p.activity.order.OrderDetailActivityPresenter

interface OrderDetailActivityModel {
    fun getOrderDetailList(onOrderDetailListener: OrderDetailActivityPresenter.OnOrderDetailListener, orderNo: String)

}
